package com.beldelin.platfrom.android.mibao.activity;

import android.widget.TextView;

/**
 * Runnable that puts the given text into a TextView when run, so the update can be posted to a
 * handler.
 */
class SetTextRunnable implements Runnable {
    final BaseActivity owner;
    private final String text;
    private final TextView view;

    SetTextRunnable(BaseActivity baseActivity, TextView textView, String text) {
        owner = baseActivity;
        view = textView;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}
