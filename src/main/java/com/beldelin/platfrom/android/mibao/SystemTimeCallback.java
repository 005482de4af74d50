/*
 * Turns a server time reply into the offset that AppContext keeps. On status 0 with a non-empty
 * body it reads currenttime in seconds and stores server minus local time in milliseconds.
 */
package com.beldelin.platfrom.android.mibao;

import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import org.json.JSONException;

class SystemTimeCallback extends ApiCallback
{
	final AppContext appContext;

	SystemTimeCallback(AppContext appContext)
	{
		this.appContext = appContext;
	}

	@Override
	public void onResult(int statusCode, String resultMsg, String responseBody)
	{
		if ((statusCode == 0) && (!responseBody.equals(""))) {
			long localTime = System.currentTimeMillis();
			// server time is in seconds; fall back to local time in seconds
			long serverTime = localTime / 1000L;
			try {
				serverTime = NetUtil.parseJsonObject(responseBody).optLong("currenttime", localTime / 1000L);
			}
			catch (JSONException e) {
				NetUtil.log("get System Time error:", e.getMessage());
			}
			// Server 1,000 s at local 999,500 ms gives 1,000,000 - 999,500 = 500 ms. On a parse
			// failure the fallback makes the offset minus the local sub-second part, between -999
			// and 0.
			appContext.updateSystemTimeDiff(serverTime * 1000L - localTime);
			appContext.saveState();
		}
	}
}
