/*
 * Handles the update check reply on the Welcome screen and chooses between the update dialog and
 * the next screen. It does nothing once the screen has already navigated. On success it stores the
 * update URL and force flag from the JSON. It offers the update when last_version differs from the
 * version string built into the code. Any error, or a matching version, moves on.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeUpdateCallback extends ApiCallback {
    final Welcome owner;

    WelcomeUpdateCallback(Welcome welcome) {
        owner = welcome;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        if (!owner.navigated) {
            if (code == 0) {
                try {
                    JSONObject json = NetUtil.parseJsonObject(data);
                    String lastVersion = json.optString("last_version", "");
                    String updateContent = json.optString("update_content", "");
                    owner.updateUrl = json.optString("update_url", "");
                    owner.forceUpdate = json.optBoolean("force_update", false);
                    // A missing last_version gives an empty string, which differs, so the update
                    // is offered. updateOffered also keeps WelcomeTimeoutRunnable from leaving the
                    // screen.
                    owner.updateOffered = !lastVersion.equals("2.1");
                    if (owner.updateOffered) {
                        owner.showUpdateDialog(updateContent);
                    } else {
                        owner.enterNextScreen();
                    }
                } catch (JSONException e) {
                    NetUtil.log("check system update error:", e.getMessage());
                    owner.enterNextScreen();
                }
            } else {
                owner.enterNextScreen();
            }
        }
    }
}
