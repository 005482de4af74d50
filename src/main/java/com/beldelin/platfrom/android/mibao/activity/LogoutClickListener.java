/*
 * Dialog button listener that closes every activity tracked by ActivityStack and then dismisses
 * the dialog.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

import com.beldelin.platfrom.android.mibao.ActivityStack;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final BaseActivity owner;

    LogoutClickListener(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityStack.getInstance().finishAll();
        dialog.dismiss();
    }
}
