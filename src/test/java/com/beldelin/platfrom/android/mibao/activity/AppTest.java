package com.beldelin.platfrom.android.mibao.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.AppContext;
import com.beldelin.platfrom.android.mibao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServers;

/**
 * Runs the app as the manifest joins it, on a device with a phone id, against the stand-ins of
 * stubs/ reached through the JVM's HTTP proxy setting. Activities that finish are destroyed once
 * the next one shows, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServers servers;
    protected Application app;
    /**
     * Controllers of every activity shown and not yet destroyed, oldest first. closeAll destroys
     * them in reverse order.
     */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<ActivityController<? extends Activity>>();

    @Before
    public void startDevice() throws Exception {
        servers = StandInServers.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @After
    public void stopApp() {
        closeAll();
        servers.stop();
    }

    protected AppContext appContext() {
        return (AppContext) app;
    }

    /** Lets the main looper and the app's background work run until done is true, at most 15 s. */
    protected boolean waitFor(Callable<Boolean> done) throws Exception {
        // Each of up to 150 rounds sleeps 20 ms of real time for background threads and advances
        // the main looper by 100 ms, so 150 rounds cover the 15 s. The last call returns the final
        // answer instead of throwing.
        for (int i = 0; i < 150; i++) {
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.call();
    }

    protected <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so it is visible when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        // Iterates over a copy so that finished controllers can be removed from the list during
        // the loop. The new activity is checked too.
        for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(shown)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                shown.remove(c);
            }
        }
        return controller.get();
    }

    protected <T extends Activity> T show(Class<T> type) {
        return show(type, new Intent(app, type));
    }

    /** Waits for the activity to start another one, then starts and shows that one. */
    protected Activity next(final Activity from) throws Exception {
        // peek leaves the intent in place while waiting. getNextStartedActivity then consumes it,
        // so a later call to next does not see it again.
        if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the app from its launcher activity and returns the screen after the splash. */
    protected Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is the splash screen, and next waits for it to start the following
        // screen.
        return next(show(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
    }

    /** Ends every activity, as when the app is closed. */
    protected void closeAll() {
        // Reverse order destroys the newest screen first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            shown.get(i).pause().stop().destroy();
        }
        shown.clear();
    }

    /** Logs in on the Login screen with the captcha's text; returns CheckMobile. */
    protected Activity logIn(final Login login, String name) throws Exception {
        waitFor(() -> login.loadingDialog == null && !servers.captcha().equals(""));
        type(login, R.id.username, name);
        type(login, R.id.password, "secret1");
        type(login, R.id.code, servers.captcha());
        login.findViewById(R.id.next).performClick();
        return next(login);
    }

    /** Logs in and binds the account; returns Main. */
    protected Main signIn(Login login, String name) throws Exception {
        Activity check = logIn(login, name);
        check.findViewById(R.id.next).performClick();
        final BondAccount bond = (BondAccount) next(check);
        // Binding finishes in the background, and the success layout turning visible marks that it
        // is done.
        waitFor(() -> bond.successLayout.getVisibility() == View.VISIBLE);
        bond.findViewById(R.id.next).performClick();
        return (Main) next(bond);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text the view shows, one per line. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            // Only visible TextViews with text count, and EditTexts are included because they are
            // TextViews. Groups are searched depth first in child order.
            return view.isShown() && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
