package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.beldelin.platfrom.android.mibao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The settings: check time, serial number, refresh games and check for updates.
 */
public class SettingsTest extends AppTest {

    private Main settingsPage() throws Exception {
        launch();
        closeAll();
        Main main = signIn((Login) launch(), "kate01");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        return main;
    }

    @Test
    public void checkTimeShowsServerTimeAndResyncStoresTheNewOffset() throws Exception {
        launch();
        final CheckTime check = show(CheckTime.class);
        servers.clockOffsetSeconds = 3 * 3600;
        check.findViewById(R.id.edit).performClick();
        assertTrue(waitFor(() -> check.getString(R.string.refresh_time_success).equals(ShadowToast.getTextOfLatestToast())));
        long offset = appContext().getServerDate().getTime() - System.currentTimeMillis();
        assertTrue(Math.abs(offset - 3 * 3600 * 1000L) < 5000);
        shadowOf(check.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");
        hourMinute.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        assertEquals(hourMinute.format(appContext().getServerDate()), text(check, R.id.time2));
        appContext().loadState();
        assertTrue(Math.abs(appContext().getServerDate().getTime() - System.currentTimeMillis() - offset) < 5000);
    }

    @Test
    public void showSerialShowsTheDeviceIdOrTheErrorWithoutOne() throws Exception {
        launch();
        assertEquals("356938035643809", text(show(ShowSerial.class), R.id.serial));
        closeAll();

        // a device with neither a phone id nor an ANDROID_ID, started afresh
        appContext().getSharedPreferences("BELDELIN_SHARE_DATA", 0).edit().clear().commit();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        appContext().loadState();
        ShowSerial serial = show(ShowSerial.class);
        assertEquals(serial.getString(R.string.show_serial_error), text(serial, R.id.desc));
        assertEquals("", text(serial, R.id.serial));
    }

    @Test
    public void refreshGamesStoresTheServersList() throws Exception {
        final Main main = settingsPage();
        appContext().getProductList().getProducts().clear();
        main.findViewById(R.id.settingLayout4).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.refresh_product_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, appContext().getProductList().getProducts().size());
        assertEquals("Dragon Saga", appContext().getProductList().getProducts().get(0).getProductName());
    }

    @Test
    public void checkForUpdatesSaysUpToDateOrDownloadsWithoutInstallingAnUnsignedFile() throws Exception {
        final Main main = settingsPage();
        main.findViewById(R.id.settingLayout5).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.setting_is_new).equals(ShadowToast.getTextOfLatestToast())));

        servers.lastVersion = "2.2";
        main.findViewById(R.id.settingLayout5).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Version 2.2")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final File apk = new File(main.apkPath);
        assertTrue(waitFor(() -> apk.length() == 4096 && BaseActivity.progressDialog == null));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
