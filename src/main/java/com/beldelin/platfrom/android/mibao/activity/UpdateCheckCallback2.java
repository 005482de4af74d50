package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback2 extends ApiCallback {
    final Setting owner;

    UpdateCheckCallback2(Setting setting) {
        owner = setting;
    }

    @Override
    public void onResult(int i, String str, String str2) {
        if (i == 0) {
            try {
                JSONObject parseJsonObject = NetUtil.parseJsonObject(str2);
                String optString = parseJsonObject.optString("last_version", "");
                String optString2 = parseJsonObject.optString("update_content", "");
                owner.updateUrl = parseJsonObject.optString("update_url", "");
                owner.forceUpdate = parseJsonObject.optBoolean("force_update", false);
                if (!optString.equals("2.1")) {
                    owner.showMessage(optString2);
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
