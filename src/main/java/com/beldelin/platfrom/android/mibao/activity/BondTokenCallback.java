/*
 * Handles the reply to a bind-token request from the BondAccount screen. The s_key field of the
 * JSON data is decrypted with RsaCipher and the fixed key string below, then stored as the current
 * user's mobile value, and the user is marked default; a JSON parse error is only logged. Showing
 * the outcome is posted to BondTokenPostRunnable through the shared handler, and the progress
 * dialog is closed.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;
import com.beldelin.platfrom.android.mibao.crypto.RsaCipher;

import org.json.JSONException;

class BondTokenCallback extends ApiCallback {
    final BondAccount owner;

    BondTokenCallback(BondAccount bondAccount) {
        owner = bondAccount;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        try {
            // A missing s_key passes an empty string to decrypt. This step runs before the code is
            // checked.
            String secret = RsaCipher.decrypt(NetUtil.parseJsonObject(data).optString("s_key", ""),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDuoQ9QsI9JcrPue4Vuj1vbLOwU\rzAs+KpX2NN3uGhVQZaMxEVruiudslu23/2AJMcrfh3KKiuH8gcm6sQRxQKBvnxum\rj1W//TXHNAJQa07OrZkj7w6GiGD97CMwNP8KUHrimMfPeBCuzPhaa/pQzbR4JDhI\rTlMUlbTqhof6UZ9rewIDAQAB");
            BondAccount.appContext.getCurrentUser().setMobile(secret);
            BondAccount.appContext.getCurrentUser().setDefaultAccount(true);
        } catch (JSONException e) {
            NetUtil.log("parse json token error", e.getMessage());
        }
        BondAccount.handler.post(new BondTokenPostRunnable(this, code, resultMsg));
        if (BondAccount.progressDialog != null) {
            BondAccount.progressDialog.dismiss();
            BondAccount.progressDialog = null;
        }
    }
}
