/*
 * Drives the shared download progress dialog from messages sent by UpdateDownloadThread. The what
 * field carries a value in kilobytes, and its sign picks the action.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    ProgressHandler() {
    }

    // negative: total size (shows the dialog), zero: finished, positive: progress
    @Override
    public void handleMessage(Message message) {
        // A message that arrives after the dialog was cleared is dropped.
        if (BaseActivity.progressDialog != null) {
            if (message.what < 0) {
                // For example what = -2048 sets a maximum of 2048 and shows the dialog.
                BaseActivity.progressDialog.setMax(-message.what);
                BaseActivity.progressDialog.show();
            } else if (message.what == 0) {
                BaseActivity.progressDialog.dismiss();
                BaseActivity.progressDialog = null;
            } else {
                BaseActivity.progressDialog.setProgress(message.what);
            }
        }
    }
}
