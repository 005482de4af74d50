package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch, help, login, bind and exit: the way a user first comes to the code screen and leaves.
 */
public class FlowTest extends AppTest {

    @Test
    public void launchGoesToHelpThenLoginThenMainWithABoundUser() throws Exception {
        assertTrue(launch() instanceof Help);
        closeAll();
        // the product list fetched on the first start is stored now
        assertTrue(launch() instanceof Login);
        closeAll();
        User user = new User("{\"uid\":\"7\",\"uname\":\"carol1\",\"KL_SSO\":\"x\"}");
        user.setMobile("3132333435");
        user.setDefaultAccount(true);
        appContext().setCurrentUser(user);
        appContext().saveState();
        assertTrue(launch() instanceof Main);
    }

    @Test
    public void helpOpensLoginFromTheEnterImageOrASwipePastTheLastPage() throws Exception {
        Help help = (Help) launch();
        help.findViewById(R.id.viewpager).getRootView().findViewById(R.id.imageView1).performClick();
        assertTrue(next(help) instanceof Login);
        closeAll();
        appContext().getSharedPreferences("BELDELIN_SHARE_DATA", 0).edit().clear().commit();

        help = (Help) launch();
        ViewPager pager = (ViewPager) help.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 280; x > 0; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 0, 200, 0));
        assertTrue(next(help) instanceof Login);
    }

    @Test
    public void loginChecksFieldsAndTheCaptchaBeforeItOpensCheckMobile() throws Exception {
        launch();
        closeAll();
        final Login login = (Login) launch();
        waitFor(() -> login.loadingDialog == null && !servers.captcha().equals(""));
        type(login, R.id.username, "dave01");
        login.findViewById(R.id.next).performClick();
        shadowOf(login.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_need_password), text(login, R.id.msg));
        assertTrue(login.loadingDialog == null);

        type(login, R.id.password, "secret1");
        type(login, R.id.code, "0");
        final String issued = servers.captcha();
        login.findViewById(R.id.next).performClick();
        assertTrue(waitFor(() -> text(login, R.id.msg).equals("The code is wrong, please try again.")));
        // a refused login fetches a new captcha
        assertTrue(waitFor(() -> !servers.captcha().equals("") && !servers.captcha().equals(issued) && login.loadingDialog == null));

        type(login, R.id.code, servers.captcha());
        login.findViewById(R.id.next).performClick();
        assertTrue(next(login) instanceof CheckMobile);
        assertEquals("dave01", appContext().getCurrentUser().getUname());
    }

    @Test
    public void loginWithoutASerialOpensShowSerialAndLoadsNoCaptcha() throws Exception {
        launch();
        closeAll();
        appContext().getSharedPreferences("BELDELIN_SHARE_DATA", 0).edit().putString("BELDELIN_SHARE_DEVICE_ID", "").commit();
        appContext().loadState();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Login login = show(Login.class);
        assertTrue(login.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        Activity serial = next(login);
        assertEquals(serial.getString(R.string.show_serial_error), text(serial, R.id.desc));
    }

    @Test
    public void bindMakesTheSecretTheDefaultAccountsAndARestartKeepsIt() throws Exception {
        launch();
        closeAll();
        Main main = signIn((Login) launch(), "erin01");
        User bound = appContext().getCurrentUser();
        assertEquals("erin01", bound.getUname());
        assertTrue(bound.isDefaultAccount());
        assertEquals(40, bound.getMobile().length());
        assertEquals(bound.getMobile(), appContext().getSessionKey());
        assertEquals(1, appContext().getUserList().getUsers().size());
        String code = text(main, R.id.lingpa);

        closeAll();
        Activity again = launch();
        assertTrue(again instanceof Main);
        assertEquals("erin01", appContext().getCurrentUser().getUname());
        assertEquals(bound.getMobile(), appContext().getSessionKey());
        assertEquals(code, text(again, R.id.lingpa));
    }

    @Test
    public void aFailedBindIsNotKept() throws Exception {
        launch();
        closeAll();
        Activity check = logIn((Login) launch(), "fred01");
        // the sign-in token no longer matches, so the server refuses the bind
        appContext().getCurrentUser().setKlSso("stale");
        check.findViewById(R.id.next).performClick();
        final BondAccount bond = (BondAccount) next(check);
        assertTrue(waitFor(() -> bond.failureLayout.getVisibility() == View.VISIBLE));
        assertEquals("Please log in again.", text(bond, R.id.notice2));
        assertFalse(appContext().hasCurrentUser());
        assertEquals(0, appContext().getUserList().getUsers().size());
    }

    @Test
    public void backOnTheLastScreenAsksToExitAndOkEndsEveryActivity() throws Exception {
        launch();
        closeAll();
        Main main = signIn((Login) launch(), "gina01");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.system_close_notice), shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
