package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

/**
 * Accept button of the Welcome update dialog. It closes the dialog first and then starts the
 * download through the Welcome screen's startDownload.
 */
class WelcomeUpdateConfirmListener implements DialogInterface.OnClickListener {
    final WelcomeUpdatePromptRunnable owner;

    WelcomeUpdateConfirmListener(WelcomeUpdatePromptRunnable welcomeUpdatePromptRunnable) {
        owner = welcomeUpdatePromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.startDownload();
    }
}
