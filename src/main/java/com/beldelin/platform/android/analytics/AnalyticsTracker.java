/*
 * Points the shared EasyTracker at the given context and referrer, and does nothing when that
 * class cannot be loaded at run time.
 */
package com.beldelin.platform.android.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

public class AnalyticsTracker
{
	private static EasyTracker tracker = null;

	public static final void initTracker(Context context, String referer)
	{
		
		try
		{
			if (Class.forName("com.google.analytics.tracking.android.EasyTracker") != null)
			{
				EasyTracker.getInstance().setContext(context);
				EasyTracker.getTracker().setReferrer(referer);
			}
		} catch (ClassNotFoundException e)
		{

		}
	}
}
