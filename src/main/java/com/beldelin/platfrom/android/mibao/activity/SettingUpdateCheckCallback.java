/*
 * Handles the answer to the settings screen's update check. On code 0 it reads the JSON data,
 * stores the update URL and force flag on the Setting screen, and then shows either the update
 * dialog or a toast saying the app is current. Any other code, or data that fails to parse, shows
 * the network error toast.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SettingUpdateCheckCallback extends ApiCallback {
    final Setting owner;

    SettingUpdateCheckCallback(Setting setting) {
        owner = setting;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        if (code == 0) {
            try {
                JSONObject json = NetUtil.parseJsonObject(data);
                String lastVersion = json.optString("last_version", "");
                String updateContent = json.optString("update_content", "");
                // Stored on the screen before any dialog, so both values are already set when
                // showUpdateDialog runs.
                owner.updateUrl = json.optString("update_url", "");
                owner.forceUpdate = json.optBoolean("force_update", false);
                // Any version other than exactly 2.1 counts as an update. That includes the empty
                // default when last_version is missing.
                if (!lastVersion.equals("2.1")) {
                    owner.showUpdateDialog(updateContent);
                } else {
                    owner.showToast(owner.getString(R.string.setting_is_new));
                }
            } catch (JSONException e) {
                NetUtil.log("check system update error:", e.getMessage());
                owner.showToast(owner.getString(R.string.network_error));
            }
        } else {
            owner.showToast(owner.getString(R.string.network_error));
        }
    }
}
