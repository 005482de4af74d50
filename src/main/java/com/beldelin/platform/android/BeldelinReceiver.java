/*
 * Relays selected broadcasts to receivers that are looked up by class name at run time, so each
 * target is optional. Billing actions, install referrers, in-app purchase notifications, package
 * installs and a poll action each go to their own handlers. Each target has its own catch, so a
 * missing class skips only that relay. The checks are independent and each one that matches runs.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;

import com.beldelin.platform.android.analytics.AnalyticsTracker;

public class BeldelinReceiver extends BroadcastReceiver {
	/**
	 * Holds the most recent non-empty install referrer for the life of the process.
	 */
	private static String lastReferrer = "";	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The billing prefix is 28 characters long. Any longer action that starts with it matches,
		// but the bare prefix does not.
		if((action.length() > 28)
				&& action.substring(0, 28).equals("com.android.vending.billing.")){
			Log.i("BeldelinReceiver","The Action of google billing relaying");
			try	{
				// newInstance needs a public no-argument constructor. The new receiver handles the
				// intent synchronously on this thread.
				Class<?> clazz = Class.forName("com.beldelin.platform.android.googleplay.BillingReceiver");
				((BroadcastReceiver) clazz.newInstance()).onReceive(context, intent);
				Log.i("BeldelinReceiver","The Action of google billing relayed");
			} catch(Exception e) {
				Log.i("BeldelinReceiver",":" + e.getMessage() + ":");
			}
		}
		
		if(action.equals("com.android.vending.INSTALL_REFERRER")) {
			// relays the action to the sdks using referrer
			if(intent.hasExtra("referrer")) {
				// An empty referrer skips the tracker setup and the campaign relay. The two relays
				// below still receive the intent.
				String referrer = intent.getExtras().getString("referrer");
				Log.i("BeldelinReceiver","Referrer is: "+referrer);
				if(referrer != null && !referrer.equals("")) {
					lastReferrer = referrer;
					// google analytics
					try {
						// If initTracker throws, the catch also skips the campaign receiver relay.
						AnalyticsTracker.initTracker(context, referrer);
						Class<?> clazz = Class.forName("com.google.analytics.tracking.android.CampaignTrackingReceiver");
						((BroadcastReceiver) clazz.newInstance()).onReceive(context, intent);
						Log.i("BeldelinReceiver","The Action of google CampaignTrackingReceiver relayed");
					} catch(Exception e) {
					}
				}
				// MobileAppTracker
				try	{
					Class<?> clazz = Class.forName("com.mobileapptracker.Tracker");
					((BroadcastReceiver) clazz.newInstance()).onReceive(context, intent);
					Log.i("BeldelinReceiver","The Action of com.mobileapptracker.Tracker relayed");
				} catch(Exception e) {
				}
				// Party Track
				try	{
					Class<?> clazz = Class.forName("it.partytrack.sdk.ReferrerReceiver");
					((BroadcastReceiver) clazz.newInstance()).onReceive(context, intent);					
					Log.i("BeldelinReceiver","The Action of it.partytrack.sdk.ReferrerReceiver relayed");
				} catch(Exception e) {
				}
			}
		}
		
		if(action.equals("com.amazon.inapp.purchasing.NOTIFY")) {
			Log.i("BeldelinReceiver","The Action of amazon inapp purchasing relaying");
			try	{
				Class<?> clazz = Class.forName("com.amazon.inapp.purchasing.ResponseReceiver");
				((BroadcastReceiver) clazz.newInstance()).onReceive(context, intent);
				Log.i("BeldelinReceiver","The Action of amazon inapp purchasing relayed");
			} catch(Exception e) {
				Log.i("BeldelinReceiver",":" + e.getMessage() + ":");
			}
		}
		
		// ADD_PACKAGE android.intent.action.PACKAGE_ADDED
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			Uri uri = intent.getData();
			Log.i("BeldelinReceiver",""+uri);
			DownloadLinkHandler.handleDownloadLink(context, uri);
			try{
				Class<?> clazz = Class.forName("com.beldelin.platform.android.floatbutton.DownloadHelper");
				Method method = clazz.getDeclaredMethod("setupComplete", Context.class,Uri.class);
				method.invoke(clazz, context, uri);
			} catch(Exception e) {
				Log.i("BeldelinReceiver",":" + e.getMessage() + ":");
			}
		}
		
		// A poll action fetches messages right away, on the receiver's thread.
		if("com.beldelin.platform.android.BeldelinPollService".equals(action)) {
			Log.i("BeldelinReceiver","BeldelinPollService relayed");
			NotificationHelper.pollMessages(context);
		}
	}
}
