/*
 * Sends taps on the account list back to the SettingAccount screen, reached through
 * AccountLoadRunnable.owner. A position indexes the same accounts list the adapter was built from.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.UserActionListener;

class AccountItemListener implements UserActionListener {
    final AccountLoadRunnable owner;

    AccountItemListener(AccountLoadRunnable accountLoadRunnable) {
        owner = accountLoadRunnable;
    }

    @Override
    public void onItemClick(int position) {
        // The entry is flagged as default before it becomes the current user. State is then saved
        // and the list redrawn so the change shows.
        owner.owner.accounts.get(position).setDefaultAccount(true);
        SettingAccount.appContext.setCurrentUser(owner.owner.accounts.get(position));
        SettingAccount.appContext.saveState();
        owner.owner.refreshAccountList();
    }

    @Override
    public void onItemDelete(int position) {
        owner.owner.deleteAccount(owner.owner.accounts.get(position));
    }
}
