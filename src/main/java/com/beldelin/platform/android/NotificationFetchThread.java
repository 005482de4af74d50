/*
 * Fetches a message from a prepared poll URL off the main thread and hands it to
 * NotificationHelper.showNotification, which ignores empty text; any exception is only logged, so
 * a failed poll shows nothing until the next poll.
 */
package com.beldelin.platform.android;

import android.content.Context;

class NotificationFetchThread extends Thread
{
  private final Context context;
  private final String url;

  NotificationFetchThread(Context context, String url)
  {
    this.context = context;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      String result = CommonUtils.fetchNotification(this.context, this.url);

      NotificationHelper.showNotification(this.context, result);
    }
    catch (Exception e)
    {
      CommonUtils.log("com.beldelin.platform.android.BeldelinPollService", ":getNotification:" + e.getMessage());
    }
  }
}
