package com.beldelin.platfrom.android.mibao.activity;

import android.app.AlertDialog;

import com.beldelin.platfrom.android.mibao.R;

/**
 * Builds and shows the Welcome update dialog when run, with the server's notes added after the
 * notice text. The dialog is not cancelable, so the user has to choose either
 * WelcomeUpdateConfirmListener to download or WelcomeUpdateCancelListener. The outcome of the
 * cancel button depends on forceUpdate.
 */
class WelcomeUpdatePromptRunnable implements Runnable {
    final Welcome owner;
    private final String updateNotes;

    WelcomeUpdatePromptRunnable(Welcome welcome, String updateNotes) {
        owner = welcome;
        this.updateNotes = updateNotes;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setCancelable(false);
        builder.setTitle(owner.getString(R.string.system_update_title));
        builder.setMessage(owner.getString(R.string.system_update_notice) + updateNotes);
        builder.setPositiveButton(owner.getString(R.string.system_update_download), new WelcomeUpdateConfirmListener(this));
        builder.setNegativeButton(owner.getString(R.string.system_update_not_download), new WelcomeUpdateCancelListener(this));
        builder.show();
    }
}
