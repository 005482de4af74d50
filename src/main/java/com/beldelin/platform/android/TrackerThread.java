/*
 * Reports an app start to the tracker endpoint and retries on failure. run loads or creates a
 * persistent id, sends it with SDK, app, device and network details as a GET request to lpUrl plus
 * "start.php", and parses the JSON reply. Unless the reply carries retcode 0, or whenever an
 * exception occurs, it asks TrackerStarter for another attempt with attempt plus 1, and
 * TrackerStarter stops at 3. Each retry is a new thread started at once, without delay.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONObject;

class TrackerThread extends Thread {

    private final Context context;

    /**
     * Attempt number sent as "times"; each retry passes attempt plus 1, and no thread starts once
     * it reaches 3.
     */
    private final int attempt;


    TrackerThread(Context context, int attempt) {
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        try {
            int firstStart = 0;
            String openUUID = this.context.getSharedPreferences("com.beldelin.platform.android.BeldelinSdkTracker", Context.MODE_PRIVATE).getString("tracker_uuid", "");

            // first_start is 1 only when no id has been stored yet, i.e. on the first tracked
            // start of this install.
            if ("".equals(openUUID)) {
                firstStart = 1;
            }
            if ("".equals(openUUID)) {
                openUUID = BeldelinSdkCore.getDeviceId(this.context);
                // The id is saved before the request, so a retry after a failed first attempt
                // reuses it but reports first_start 0.
                this.context.getSharedPreferences("com.beldelin.platform.android.BeldelinSdkTracker", Context.MODE_PRIVATE).edit().putString("tracker_uuid", openUUID).commit();
            }

            Bundle params = new Bundle();
            params.putString("plat_id", BeldelinSdkCore.platId);
            params.putString("u1", BeldelinSdkCore.unionId);
            params.putString("u2", BeldelinSdkCore.unionSid);
            params.putString("product_id",BeldelinSdkCore.productId);

            params.putString("package_name", this.context.getPackageName());
            params.putString("product_version",CommonUtils.getAppVersion(this.context));
            params.putString("idfa", "");
            params.putString("mac", CommonUtils.readWifiMac(this.context));
            params.putString("openudid", openUUID);
            // Unix time in seconds.
            params.putString("time", System.currentTimeMillis() / 1000L + "");
            params.putString("first_start", firstStart + "");
            params.putString("os", "android");

            params.putString("type", Build.BRAND);
            params.putString("model", Build.MODEL);
            params.putString("version", Build.VERSION.RELEASE);
            params.putString("resolution", this.context.getResources().getDisplayMetrics().widthPixels + "x" + this.context.getResources().getDisplayMetrics().heightPixels);
            params.putString("networking", CommonUtils.readNetworkType(this.context));
            params.putString("operator", CommonUtils.readPhoneState(this.context));
            params.putString("times", this.attempt + "");

            String datas = CommonUtils.request(BeldelinSdkCore.lpUrl + "start.php", "GET", params, "");
            JSONObject json = CommonUtils.parseJson(datas);
            // Retry unless the server answered with retcode 0
            if (this.attempt < 3)
                if (json == null)
                {
                    TrackerStarter.startTracker(this.context, this.attempt + 1);
                }
                else if (json.has("retcode")) {
                    // optInt yields 0 when the value cannot be read as a number, so such a reply
                    // counts as success and stops retries.
                    int retcode = json.optInt("retcode");
                    if (retcode != 0) {
                        TrackerStarter.startTracker(this.context, this.attempt + 1);
                    }
                }
                else {
                    TrackerStarter.startTracker(this.context, this.attempt + 1);
                }
        } catch (Exception e) {
            // The exception path also retries, so a network failure on attempt 0 leads to attempts
            // 1 and 2 before giving up.
            if (this.attempt < 3) {
                TrackerStarter.startTracker(this.context, this.attempt + 1);
            }
            CommonUtils.log("com.beldelin.platform.android.BeldelinSdkTracker", ":beldelinStartTracker:" + e.getMessage());
        }
    }
}
