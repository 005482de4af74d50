package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.beldelin.platfrom.android.mibao.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stand-alone code, account and settings screens with their swipes, and the input checks of
 * ChangePassword and CheckMobileCode.
 */
public class ScreensTest extends AppTest {

    /** A swipe across the empty part of the screen, just above the tabs. */
    private static void swipe(Activity screen, float fromX, float toX) {
        ViewGroup view = (ViewGroup) screen.findViewById(R.id.screen);
        float y = view.getChildAt(0).getBottom() - 2;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void standAloneScreensSwipeAndTabBetweenEachOther() throws Exception {
        launch();
        Lingpa lingpa = show(Lingpa.class);
        assertEquals(lingpa.getString(R.string.lingpa_notice), text(lingpa, R.id.notice));
        assertEquals(6, text(lingpa, R.id.lingpa).length());
        swipe(lingpa, 100, 200);
        assertNull(shadowOf(lingpa).getNextStartedActivity());
        swipe(lingpa, 200, 100);
        Activity account = next(lingpa);
        assertTrue(account instanceof Account);

        swipe(account, 100, 110);
        assertFalse(account.isFinishing());
        swipe(account, 200, 100);
        Activity setting = next(account);
        assertTrue(setting instanceof Setting);
        swipe(setting, 100, 200);
        account = next(setting);
        swipe(account, 100, 200);
        assertTrue(next(account) instanceof Lingpa);

        Setting tabs = show(Setting.class);
        tabs.findViewById(R.id.button2).performClick();
        assertTrue(next(tabs) instanceof Account);
    }

    @Test
    public void changePasswordAndMobileCodeCheckTheirInput() throws Exception {
        launch();
        ChangePassword change = show(ChangePassword.class);
        type(change, R.id.password, "abc");
        change.findViewById(R.id.submit).performClick();
        shadowOf(change.getMainLooper()).idle();
        assertEquals(change.getString(R.string.change_password_input_error), text(change, R.id.msg));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        type(change, R.id.password, "abc_1234");
        change.findViewById(R.id.submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeAll();

        CheckMobileCode code = show(CheckMobileCode.class);
        code.findViewById(R.id.submit).performClick();
        shadowOf(code.getMainLooper()).idle();
        assertEquals(code.getString(R.string.check_mobile_code), text(code, R.id.msg));
        assertNull(BaseActivity.progressDialog);
        type(code, R.id.code, "123456");
        code.findViewById(R.id.submit).performClick();
        assertTrue(BaseActivity.progressDialog.isShowing());
    }
}
