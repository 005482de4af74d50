/*
 * Registers this device with the push service on a background thread and keeps the id the server
 * returns. run gathers the device id, the product id and the cached uid, signs them with an md5
 * digest, and sends them with app and build details as a GET request. Any non-empty response is
 * stored as "did" in the poll-service preferences, where NotificationHelper.pollMessages looks for
 * it to choose between registering again and polling for messages.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

class DeviceRegistrationThread extends Thread
{
  private final Context context;

  DeviceRegistrationThread(Context context)
  {
    this.context = context;
  }

  @Override
  public void run() {
    try {
      String deviceId = BeldelinSdkCore.getDeviceId(this.context);
      // A stored productId wins; BeldelinSdkCore.productId is used only when the key is absent
      // from these preferences.
      String productId = this.context.getSharedPreferences("com.beldelin.platform.android.Beldelin", Context.MODE_PRIVATE).getString("productId", BeldelinSdkCore.productId);

      String uid = BeldelinSdkCore.prefsCache.getUid();
      // devicetoken is the md5 of the three strings joined in exactly this order, so reordering
      // them changes the token the server receives.
      String verifyStr = CommonUtils.md5(deviceId + productId + uid);

      Bundle params = new Bundle();
      params.putString("appname", CommonUtils.getAppName(this.context) + "|" + this.context.getPackageName());
      params.putString("appversion", CommonUtils.getAppVersion(this.context));

      params.putString("deviceuid", deviceId);
      params.putString("devicetoken", verifyStr);
      params.putString("devicename", Build.BRAND);
      params.putString("devicemodel", Build.MODEL);
      params.putString("deviceversion", Build.VERSION.RELEASE);
      params.putString("pushbadge", "enabled");
      params.putString("pushalert", "enabled");
      params.putString("pushsound", "enabled");
      params.putString("product_id", productId);
      params.putString("uid", uid);
      params.putString("uname", BeldelinSdkCore.prefsCache.getUserName());
      params.putString("development", "production");
      params.putString("area", CommonUtils.readPhoneState(this.context));

      String result = CommonUtils.request("http://push.service.example/index.php?act=index.registAndroidDevice", "GET", params, "");

      // An empty or null reply leaves "did" unset, so the next pollMessages call registers again
      // instead of polling.
      if (!TextUtils.isEmpty(result))
        this.context.getSharedPreferences("com.beldelin.platform.android.BeldelinPollService", Context.MODE_PRIVATE).edit().putString("did", result).commit();
    }
    catch (Exception e)
    {
      // Failures are only logged; no retry happens here, but "did" stays empty, so the next poll
      // triggers a new registration.
      CommonUtils.log("com.beldelin.platform.android.BeldelinPollService", ":pollServiceRegist:" + e.getMessage());
    }
  }
}
