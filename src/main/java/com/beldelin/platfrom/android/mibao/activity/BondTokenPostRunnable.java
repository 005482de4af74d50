package com.beldelin.platfrom.android.mibao.activity;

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
            owner.owner.layout1.setVisibility(0);
        } else if (code < 0) {
            owner.owner.showToast(owner.owner.getString(R.string.network_error));
        } else {
            BondAccount.appContext.selectDefaultUser();
            owner.owner.noticeText.setText(text);
            owner.owner.layout2.setVisibility(0);
        }
    }
}
