package com.beldelin.platfrom.android.mibao;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches the manifest's launcher activity, lets the splash
 * finish and prints the screen the app lands on.
 */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = next(Robolectric.buildActivity(launcher, launch).setup().get());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
    }
}
