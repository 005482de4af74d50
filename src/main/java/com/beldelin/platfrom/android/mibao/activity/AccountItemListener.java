package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.model.User;
import com.beldelin.platfrom.android.mibao.widget.UserActionListener;

class AccountItemListener implements UserActionListener {
    final AccountLoadRunnable owner;

    AccountItemListener(AccountLoadRunnable accountLoadRunnable) {
        owner = accountLoadRunnable;
    }

    @Override
    public void onItemClick(int i) {
        ((User) owner.owner.accounts.get(i)).setDefaultAccount(true);
        SettingAccount.dataStore.setCurrentAccount((User) owner.owner.accounts.get(i));
        SettingAccount.dataStore.save();
        owner.owner.refreshAccountList();
    }

    @Override
    public void onItemDelete(int i) {
        SettingAccount.deleteAccount(owner.owner, (User) owner.owner.accounts.get(i));
    }
}
