/*
 * Loads the shared user list into the SettingAccount screen and binds a new UserAdapter to it. The
 * adapter gets the current edit mode and an AccountItemListener for taps and deletes.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.view.View;

import com.beldelin.platfrom.android.mibao.widget.UserAdapter;

class AccountLoadRunnable implements Runnable {
    final SettingAccount owner;

    AccountLoadRunnable(SettingAccount settingAccount) {
        owner = settingAccount;
    }

    @Override
    public void run() {
        // owner.accounts is replaced before the adapter is built, so listener positions refer to
        // this list.
        owner.accounts = SettingAccount.appContext.getUserList().getUsers();
        if (owner.accounts.size() == 0) {
            owner.editButton.setVisibility(View.GONE);
        }
        owner.accountAdapter = new UserAdapter(owner.getApplicationContext(), owner.accounts, owner.editMode, new AccountItemListener(this));
        owner.accountList.setAdapter(owner.accountAdapter);
    }
}
