/*
 * Runnable that loads the shared ad view with the core's product id and the given ad unit names,
 * then starts its rotation.
 */
package com.beldelin.platform.android;

import android.content.Context;

class AdLoadRunnable implements Runnable {
    private final String[] serverUrls;
    private final Context appContext;

    AdLoadRunnable(Context context, String[] serverUrls) {
        appContext = context;
        this.serverUrls = serverUrls;
    }

    @Override
    public void run() {
        // setup casts this context to Activity, so it must be one.
        BeldelinAdView.load(appContext, "http://api.adservice.example/index.php",
                BeldelinSdkCore.productId, serverUrls).start();
    }
}
