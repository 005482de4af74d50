package com.beldelin.platfrom.android.mibao.activity;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (see README): launches the manifest's launcher activity, lets the splash
 * finish and prints the screen the app lands on.
 */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
    }
}
