package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

/**
 * Skip button of the Setting update prompt. It only dismisses the dialog, so no download starts.
 */
class UpdateSkipClickListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable owner;

    UpdateSkipClickListener(UpdatePromptRunnable updatePromptRunnable) {
        owner = updatePromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
