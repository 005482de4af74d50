package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener for UpdateDialogTask that only dismisses the dialog and changes nothing
 * else.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask owner;

    CancelClickListener(UpdateDialogTask updateDialogTask) {
        owner = updateDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
