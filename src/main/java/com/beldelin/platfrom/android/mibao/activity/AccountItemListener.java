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
        SettingAccount.appContext.setCurrentUser((User) owner.owner.accounts.get(i));
        SettingAccount.appContext.saveState();
        owner.owner.refreshAccountList();
    }

    @Override
    public void onItemDelete(int i) {
        owner.owner.deleteAccount((User) owner.owner.accounts.get(i));
    }
}
