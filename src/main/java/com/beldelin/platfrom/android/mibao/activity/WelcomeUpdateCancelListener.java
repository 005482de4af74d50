package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

/**
 * Decline button of the Welcome update dialog. After closing it, a forced update finishes the
 * Welcome activity, while an optional update continues to the next screen.
 */
class WelcomeUpdateCancelListener implements DialogInterface.OnClickListener {
    final WelcomeUpdatePromptRunnable owner;

    WelcomeUpdateCancelListener(WelcomeUpdatePromptRunnable welcomeUpdatePromptRunnable) {
        owner = welcomeUpdatePromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.owner.forceUpdate) {
            owner.owner.finish();
        } else {
            owner.owner.enterNextScreen();
        }
    }
}
