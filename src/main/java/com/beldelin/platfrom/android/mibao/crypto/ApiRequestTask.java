/*
 * Runs one API call as an AsyncTask. The background step sends the HTTP request, and the
 * post-execute step parses the JSON reply and passes retcode, retmsg and data to the callback on
 * the UI thread. A transport failure keeps a built-in reply with code -1, and a parse failure goes
 * to the callback's onError.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

class ApiRequestTask extends AsyncTask {
	private final String url;
	private final String method;
	private final Bundle params;
	private final ApiCallback callback;

	ApiRequestTask(String url, String method, Bundle params,
			ApiCallback callback) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.callback = callback;
	}

	protected String doRequest(Object[] args) {
		// Returned when the request throws, so the callback still gets code -1 and a message
		// instead of nothing.
		String response = "{\"retcode\":-1,\"retmsg\":\"Connect lumen network failure.\"}";
		try {
			response = NetUtil.httpRequest(this.url + "&type=android&v="
					+ "2.1", this.method, this.params);
		} catch (MalformedURLException e) {
			NetUtil.log("MalformedURLException:", e.getMessage() + ":");
		} catch (IOException e) {
			NetUtil.log("IOException:", e.getMessage() + ":");
		}
		return response;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// A null or empty body, such as an empty reply, is reported as code -1 without parsing.
		if ((result == null) || (result.equals(""))) {
			this.callback.onResult(-1, "Network failure.", "");
			return;
		}
		try {
			JSONObject json = NetUtil.parseJsonObject(result);
			// Missing fields get defaults (-2, fixed text, empty data), so a reply without retcode
			// still reaches the callback.
			int retcode = json.optInt("retcode", -2);
			String retmsg = json.optString("retmsg", "Data error");
			String data = json.optString("data", "");
			this.callback.onResult(retcode, retmsg, data);
		} catch (JSONException e) {
			NetUtil.log("JSONException:", e.getMessage() + ":");
			this.callback.onError(e);
		}
	}

	protected Object doInBackground(Object[] args) {
		return doRequest(args);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
