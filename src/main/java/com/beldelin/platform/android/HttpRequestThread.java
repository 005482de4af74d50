/*
 * Performs one HTTP request on its own thread. It passes the response body to a RequestCallback,
 * or sends each failure to the onError overload matching its type. The callbacks run on this
 * background thread, so a listener that touches views has to post to the UI thread. The listener
 * is called exactly once for each failure caught here.
 */
package com.beldelin.platform.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class HttpRequestThread extends Thread {

    private final String url;
    private final String httpMethod;
    private final Bundle params;
    private final RequestCallback listener;

    HttpRequestThread(String url, String httpMethod, Bundle params, RequestCallback listener) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String resp = CommonUtils.request(url, httpMethod, params, "");
            listener.onSuccess(resp);
        } catch (FileNotFoundException e) {
            CommonUtils.log("com.beldelin.platform.android.Beldelin", ":onFileNotFoundException:" + e.getMessage());
            listener.onError(e);
        } catch (MalformedURLException e) {
            CommonUtils.log("com.beldelin.platform.android.Beldelin", ":MalformedURLException:" + e.getMessage());
            listener.onError(e);
        } catch (IOException e) {
            CommonUtils.log("com.beldelin.platform.android.Beldelin", ":IOException:" + e.getMessage());
            listener.onError(e);
        }
    }
}
