/*
 * Handles the login reply. Code 0 builds a User from the data, stores it as the current user
 * together with the typed password, and opens CheckMobile. A negative code shows a network error
 * toast. A positive code shows the server message for 3000 ms and refreshes the captcha. In every
 * case the loading dialog is dismissed and cleared.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.model.User;

class LoginResultCallback extends ApiCallback {
	final Login login;

	LoginResultCallback(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(int resultCode, String message, String data) {
		if (resultCode == 0) {
			User user = new User(data);
			user.setPassword(login.password);
			Login.appContext.setCurrentUser(user);
			login.openActivity(CheckMobile.class);
		} else if (resultCode < 0) {
			login.showToast(login.getString(R.string.network_error));
		} else {
			login.showTextTemporarily(message, login.messageText, 3000);
		}

		if (login.loadingDialog != null) {
			login.loadingDialog.dismiss();
			login.loadingDialog = null;
		}

		// Only server-side rejections get a new captcha; network errors keep the current one.
		if (resultCode > 0)
			login.refreshCaptcha();
	}
}
