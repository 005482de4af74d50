/*
 * Dialog button listener that only dismisses its dialog and leaves the owning BaseActivity as it
 * is.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final BaseActivity owner;

    DismissOnlyClickListener(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
