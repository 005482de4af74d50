/*
 * Drives the push cycle. pollMessages looks for a stored device id: without one it starts
 * DeviceRegistrationThread, and with one and a live network it builds a signed message URL and
 * starts NotificationFetchThread, which passes the reply to showNotification. One call either
 * registers or polls, never both, so the caller must invoke it repeatedly. showNotification posts
 * each message under an increasing id and cancels older ones.
 */
package com.beldelin.platform.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

public class NotificationHelper
{
  /**
   * Next notification id, shared by every call in the process, restarting at 0 with the process
   * and not synchronized.
   */
  private static int notificationCount = 0;

  public static void registerDevice(Context ctx)
  {
    new DeviceRegistrationThread(ctx).start();
  }

  public static void pollMessages(Context ctx)
  {
    String didStr = ctx.getSharedPreferences("com.beldelin.platform.android.BeldelinPollService", Context.MODE_PRIVATE).getString("did", "");

    if (TextUtils.isEmpty(didStr)) {
      registerDevice(ctx);
    }
    else {
      ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo info = cm.getActiveNetworkInfo();

      // getActiveNetworkInfo returns null when there is no active network, which counts as
      // disconnected.
      boolean connected = (info != null) && (info.isConnectedOrConnecting());

      CommonUtils.log("BeldelinPollService", "connected=" + connected);

      if (connected) {
        long when = System.currentTimeMillis();

        // sign is the md5 of did, device id and the millisecond timestamp concatenated; t carries
        // that same timestamp so the server can recompute it.
        String url = "http://push.service.example/index.php?act=index.getAndroidMessage&did=" + didStr + "&t=" + when + "&sign=" + CommonUtils.md5(didStr + BeldelinSdkCore.getDeviceId(ctx) + when);

        new NotificationFetchThread(ctx, url).start();
      }
    }
  }

  static void showNotification(Context ctx, String msg)
  {
    if (!TextUtils.isEmpty(msg)) {
      Notification n = new Notification();

      n.flags |= Notification.FLAG_SHOW_LIGHTS;

      n.flags |= Notification.FLAG_AUTO_CANCEL;

      n.defaults = Notification.DEFAULT_ALL;

      n.icon = CommonUtils.getAppIcon(ctx);

      n.when = System.currentTimeMillis();

      Intent i = CommonUtils.getLaunchIntent(ctx);

      // Without a launch intent nothing is posted and the counter does not advance.
      if (i != null)
      {
        PendingIntent pi = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        n.setLatestEventInfo(ctx, CommonUtils.getAppName(ctx), msg, pi);

        NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Post-increment: after posting id 6 the counter is 7, so id 1 is cancelled and ids 2 to 6
        // remain.
        nm.notify(notificationCount++, n);

        // keep at most five notifications shown
        if (notificationCount > 5)
          nm.cancel(notificationCount - 6);
      }
    }
  }
}
