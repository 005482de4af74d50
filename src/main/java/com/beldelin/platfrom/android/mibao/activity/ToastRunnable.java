package com.beldelin.platfrom.android.mibao.activity;

import android.widget.Toast;

/**
 * Runnable that shows a short toast with the given text, using the application context, so the
 * toast can be posted.
 */
class ToastRunnable implements Runnable {
    final BaseActivity owner;
    private final String text;

    ToastRunnable(BaseActivity baseActivity, String text) {
        owner = baseActivity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
