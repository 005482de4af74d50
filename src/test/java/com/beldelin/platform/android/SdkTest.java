package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldelin.platform.android.download.DownloadDbHelper;
import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platfrom.android.mibao.activity.AppTest;
import com.beldelin.platfrom.android.mibao.activity.Welcome;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The embedded SDK as Welcome starts it, and its receiver's three actions.
 */
public class SdkTest extends AppTest {

    @Test
    public void initSchedulesThePollAndShowsTheStandInsAd() throws Exception {
        Welcome welcome = show(Welcome.class);
        // The next scheduled alarm is the one the SDK set when Welcome started. Its interval must
        // be 600 s, written in milliseconds.
        ShadowAlarmManager.ScheduledAlarm poll = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(600 * 1000L, poll.getIntervalMs());
        Intent sent = shadowOf(poll.operation).getSavedIntent();
        assertEquals("com.beldelin.platform.android.BeldelinPollService", sent.getAction());
        // Android 12 refuses a pending intent that does not say it is immutable
        assertTrue(shadowOf(poll.operation).isImmutable());

        // The ad server records events in order, so client.start must be the event just before
        // client.display.
        assertTrue(waitFor(() -> servers.adEvents.contains("client.display")));
        assertEquals("client.start", servers.adEvents.get(servers.adEvents.indexOf("client.display") - 1));
        ViewGroup content = (ViewGroup) welcome.findViewById(android.R.id.content);
        // Child 1 of the content frame is the view added on top of Welcome's own layout. Its first
        // child holds the ad image.
        ViewGroup popup = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        ImageView ad = (ImageView) popup.getChildAt(0);
        // the portrait screen gets the vertical picture
        assertEquals(320, ((BitmapDrawable) ad.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void pollRegistersTheDeviceThenShowsItsMessage() throws Exception {
        Intent poll = new Intent("com.beldelin.platform.android.BeldelinPollService");
        new BeldelinReceiver().onReceive(app, poll);
        // The first poll only registers: it stores a non-empty did in the SDK's preferences and
        // posts no notification.
        assertTrue(waitFor(() -> !app.getSharedPreferences("com.beldelin.platform.android.BeldelinPollService", 0).getString("did", "").equals("")));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        // With the did saved, the second poll fetches the message and posts exactly one
        // notification.
        new BeldelinReceiver().onReceive(app, poll);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Security notices for this phone are on.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Security", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
    }

    @Test
    public void packageAddedReportsTheInstallOfASavedDownload() throws Exception {
        final DownloadDbHelper db = DownloadDbHelper.getInstance(app);
        // Status 0 means the install is not yet reported. The package-added intent below names the
        // same package.
        db.saveDownloadInfo(new DownloadInfo("Stone Age", "com.game.stone", "3", "1.3", "http://dl.example/stone.apk", 2048, 2048, 0, "10001", 0));
        new BeldelinReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.stone")));
        // the cn service names no install-report address, so the report fails as a malformed URL
        // and the row records that
        assertTrue(waitFor(() -> db.findByPackageName("com.game.stone").getStatus() == -3));
        assertEquals("10001", db.findByPackageName("com.game.stone").getUserId());
    }

    @Test
    public void installReferrerReachesTheAnalyticsTracker() throws Exception {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop");
        new BeldelinReceiver().onReceive(app, referrer);
        // No waitFor here, so the referrer must already be logged when onReceive returns.
        assertEquals("campaign referrer: utm_source=shop", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
    }
}
