package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.OtpGenerator;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;

/**
 * Main: the one-time code page, the tabs, and the account page.
 */
public class MainTest extends AppTest {

    private Main signedIn(String name) throws Exception {
        launch();
        closeAll();
        return signIn((Login) launch(), name);
    }

    private String expectedCode() throws Exception {
        long minute = appContext().getServerDate().getTime() / 60000;
        return OtpGenerator.generateOtp(appContext().getSessionKey().getBytes(), minute, 6, false, 15);
    }

    private static View tab(Main main, int textId) {
        return (View) main.findViewById(textId).getParent();
    }

    /** The code on screen after the next clock tick, and the one expected then; a tick that
     *  crosses a minute is taken again. */
    private String[] codeAfterTick(Main main) throws Exception {
        for (int i = 0; ; i++) {
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String[] shown = { expectedCode(), text(main, R.id.lingpa) };
            if (shown[0].equals(shown[1]) || i == 1) {
                return shown;
            }
        }
    }

    @Test
    public void codePageShowsTheBoundSecretsCodeForTheServerMinuteAndTheCountdown() throws Exception {
        Main main = signedIn("hank01");
        String[] first = codeAfterTick(main);
        assertEquals(6, first[1].length());
        assertEquals(first[0], first[1]);
        Calendar now = Calendar.getInstance();
        now.setTime(appContext().getServerDate());
        assertEquals(String.valueOf(60 - now.get(Calendar.SECOND)), text(main, R.id.sencond));

        // a server clock one minute ahead gives the next minute's code
        appContext().updateSystemTimeDiff(60000);
        String[] next = codeAfterTick(main);
        assertNotEquals(first[1], next[1]);
        assertEquals(next[0], next[1]);
    }

    @Test
    public void tabClicksAndPageChangesKeepTheHighlightOnThePage() throws Exception {
        Main main = signedIn("ivan01");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        int selected = Color.parseColor("#AAC88D");
        int grey = Color.parseColor("#88898C");

        tab(main, R.id.textView2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, ((TextView) main.findViewById(R.id.textView2)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.textView0)).getCurrentTextColor());

        pager.setCurrentItem(1);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(selected, ((TextView) main.findViewById(R.id.textView1)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.textView2)).getCurrentTextColor());
    }

    @Test
    public void accountPageLeadsToLoginWhenLoggedOut() throws Exception {
        launch();
        closeAll();
        launch();
        Main main = show(Main.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.accountLayout0).getVisibility());
        main.findViewById(R.id.accountLayout1).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.accountButton0).performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountPageLeadsToSettingsProtectAndLockWhenLoggedIn() throws Exception {
        Main main = signedIn("jack01");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("jack01", text(main, R.id.account));
        assertEquals(View.GONE, main.findViewById(R.id.accountLayout0).getVisibility());
        int[] rows = { R.id.accountLayout1, R.id.accountLayout2, R.id.accountLayout3 };
        Class<?>[] screens = { SettingAccount.class, GamesProtect.class, GamesLock.class };
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
