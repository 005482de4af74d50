/*
 * Sends a GET to a logging URL on its own thread and discards the response. Failures are only
 * logged, together with the URL.
 */
package com.beldelin.platform.android;

import java.io.IOException;
import java.net.MalformedURLException;

class LogThread extends Thread {
	private final String url;
	final BeldelinAdView owner;

	LogThread(BeldelinAdView owner0, String url0) {
		owner = owner0;
		url = url0;
	}

	@Override
	public void run() {
		// FileNotFoundException is an IOException, so it lands in the IOException branch.
		try {
			CommonUtils.request(url, "GET", null, "");
		} catch (MalformedURLException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "addLog : MalformedURLException :"+url);
		} catch (IOException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "addLog : IOException :"+url);
		}
	}
}
