/*
 * Handles the server reply to an account delete started from the SettingAccount screen. On success
 * the account leaves the shared user list, a new default user is picked, state is saved and the
 * list is redrawn. Failures only show a toast. The shared progress dialog is closed in every case.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.model.User;

class AccountDeleteCallback extends ApiCallback {
    final SettingAccount owner;
    private final User account;

    AccountDeleteCallback(SettingAccount settingAccount, User user) {
        owner = settingAccount;
        account = user;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        // Code 21 takes the same path as 0, so the local copy is removed then as well.
        if (code == 0 || code == 21) {
            SettingAccount.appContext.getUserList().removeUser(account.getUid());
            SettingAccount.appContext.selectDefaultUser();
            SettingAccount.appContext.saveState();
            owner.refreshAccountList();
            owner.showToast(owner.getString(R.string.setting_account_delete_success));
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(resultMsg);
        }
        if (SettingAccount.progressDialog != null) {
            SettingAccount.progressDialog.dismiss();
            SettingAccount.progressDialog = null;
        }
    }
}
