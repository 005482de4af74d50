/*
 * Downloads the captcha image on a worker thread, passes it to the login screen's image handler as
 * message 0, then closes the loading dialog.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;

class LoginCaptchaLoader implements Runnable {

  final Login login;

  LoginCaptchaLoader(Login login) {
    this.login = login;
  }

  @Override
  public void run() {
    Bitmap bmp = BeldelinApi.fetchCaptchaImage();
    Message msg;
    // A failed download sends no message, so the button keeps its previous image.
    if (bmp != null) {
      msg = new Message();
      msg.what = 0;
      msg.obj = bmp;
      this.login.imageHandler.sendMessage(msg);
    }

    if (this.login.loadingDialog != null) {
      this.login.loadingDialog.dismiss();
      this.login.loadingDialog = null;
    }
  }
}
