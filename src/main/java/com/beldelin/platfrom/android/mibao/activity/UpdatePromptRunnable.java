/*
 * Builds and shows the update dialog on the Setting screen when run, with the server's notes added
 * after the notice text. The dialog is not cancelable, so back or an outside tap won't close it.
 * The user has to choose the button handled by UpdateDownloadClickListener or the one handled by
 * UpdateSkipClickListener.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.AlertDialog;

import com.beldelin.platfrom.android.mibao.R;

class UpdatePromptRunnable implements Runnable {
    final Setting owner;
    private final String updateNotes;

    UpdatePromptRunnable(Setting setting, String updateNotes) {
        owner = setting;
        this.updateNotes = updateNotes;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setCancelable(false);
        builder.setTitle(owner.getString(R.string.system_update_title));
        builder.setMessage(owner.getString(R.string.system_update_notice) + updateNotes);
        builder.setPositiveButton(owner.getString(R.string.system_update_download), new UpdateDownloadClickListener(this));
        builder.setNegativeButton(owner.getString(R.string.system_update_not_download), new UpdateSkipClickListener(this));
        builder.show();
    }
}
