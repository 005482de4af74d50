/*
 * Handles the server time reply for any BaseActivity and stores the gap between the server and
 * device clocks. The currenttime field, in seconds, is compared with the local clock in
 * milliseconds. The difference is saved through appContext and confirmed by a toast. Errors show a
 * toast, and the progress dialog is always closed.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import java.util.Date;

import org.json.JSONException;

class ServerTimeCallback extends ApiCallback {
    final BaseActivity owner;

    ServerTimeCallback(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        if (code == 0 && !data.equals("")) {
            long currentTimeMillis = new Date().getTime();
            // the server time is in seconds; fall back to the local time
            long serverTime;
            try {
                serverTime = NetUtil.parseJsonObject(data).optLong("currenttime", currentTimeMillis / 1000L);
            } catch (JSONException e) {
                NetUtil.log("get System Time error", e.getMessage());
                serverTime = currentTimeMillis / 1000L;
            }
            // For example a server time of 1000 s and a local clock of 998500 ms give 1500 ms.
            // With the local fallback, the result is only the lost sub-second part, from -999 to
            // 0.
            BaseActivity.appContext.updateSystemTimeDiff(serverTime * 1000L - currentTimeMillis);
            BaseActivity.appContext.saveState();
            owner.showToast(owner.getString(R.string.refresh_time_success));
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(resultMsg);
        }
        if (BaseActivity.progressDialog != null) {
            BaseActivity.progressDialog.dismiss();
            BaseActivity.progressDialog = null;
        }
    }
}
