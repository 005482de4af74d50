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
    public void onResult(int i, String str, String str2) {
        if (!owner.navigated) {
            if (i == 0) {
                try {
                    JSONObject parseJsonObject = NetUtil.parseJsonObject(str2);
                    String optString = parseJsonObject.optString("last_version", "");
                    String optString2 = parseJsonObject.optString("update_content", "");
                    owner.updateUrl = parseJsonObject.optString("update_url", "");
                    owner.forceUpdate = parseJsonObject.optBoolean("force_update", false);
                    owner.initialized = !optString.equals("2.1");
                    if (owner.initialized) {
                        owner.showMessage(optString2);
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
