/*
 * Shows the bind outcome on the BondAccount screen and runs through the handler post. Code 0 saves
 * state and reveals the success layout. A negative code shows the network error toast. Any other
 * code restores the default user and shows the server text in the failure layout.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.view.View;

import com.beldelin.platfrom.android.mibao.R;

class BondTokenPostRunnable implements Runnable {
    final BondTokenCallback owner;
    private final int code;
    private final String text;

    BondTokenPostRunnable(BondTokenCallback bondTokenCallback, int code, String text) {
        owner = bondTokenCallback;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run() {
        if (code == 0) {
            BondAccount.appContext.saveState();
            owner.owner.successLayout.setVisibility(View.VISIBLE);
        } else if (code < 0) {
            owner.owner.showToast(owner.owner.getString(R.string.network_error));
        } else {
            BondAccount.appContext.selectDefaultUser();
            owner.owner.noticeText.setText(text);
            owner.owner.failureLayout.setVisibility(View.VISIBLE);
        }
    }
}
