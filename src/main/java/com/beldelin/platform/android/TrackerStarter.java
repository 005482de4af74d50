/*
 * Starts a TrackerThread only while lpUrl is non-empty and fewer than three attempts have run;
 * TrackerThread calls back here for each retry.
 */
package com.beldelin.platform.android;

import android.content.Context;

public class TrackerStarter {

	public static final void startTracker(final Context context,
			final int times) {

		if (!"".equals(BeldelinSdkCore.lpUrl) && times < 3) {
			new TrackerThread(context, times).start();
		}
	}
}
