/*
 * Runs on the given looper and places a downloaded captcha bitmap, sent as message 0, onto the
 * login screen's captcha button.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginImageHandler extends Handler {

  final Login login;

  LoginImageHandler(Login login, Looper looper) {
    super(looper);
    this.login = login;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        Bitmap bmp = (Bitmap) msg.obj;
        this.login.captchaButton.setImageBitmap(bmp);
        // Hiding the button background leaves only the captcha image visible.
        this.login.captchaButton.getBackground().setAlpha(0);
        break;
    }

  }
}
