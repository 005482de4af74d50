/*
 * Runnable that empties the given TextView when run, so the clear can be posted to a handler.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.widget.TextView;

class ClearTextRunnable implements Runnable {
    final BaseActivity owner;
    private final TextView view;

    ClearTextRunnable(BaseActivity baseActivity, TextView textView) {
        owner = baseActivity;
        view = textView;
    }

    @Override
    public void run() {
        view.setText("");
    }
}
