package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

/**
 * Download button of the update prompt built by UpdatePromptRunnable. It closes the dialog first
 * and then starts the download on the Setting screen.
 */
class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable owner;

    UpdateDownloadClickListener(UpdatePromptRunnable updatePromptRunnable) {
        owner = updatePromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.startDownload();
    }
}
