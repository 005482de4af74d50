package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.model.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Game protect and game lock: the lists load from the server and a switch saves the server's set.
 */
public class GamesTest extends AppTest {

    /** Slides the switch of the list's first row to on. */
    private static void switchOnFirstRow(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        View slip = list.getAdapter().getView(0, null, list).findViewById(R.id.slipButton);
        long t = SystemClock.uptimeMillis();
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 70, 10, 0));
    }

    private static Product firstProduct(Activity screen) {
        return (Product) ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getItem(0);
    }

    private void signedIn() throws Exception {
        launch();
        closeAll();
        signIn((Login) launch(), "paul01");
    }

    @Test
    public void protectLoadsFromTheServerAndASwitchSavesTheServersSet() throws Exception {
        signedIn();
        final GamesProtect protect = show(GamesProtect.class);
        assertTrue(waitFor(() -> protect.gameAdapter != null && BaseActivity.progressDialog == null));
        assertFalse(firstProduct(protect).isHot());
        switchOnFirstRow(protect);
        assertTrue(waitFor(() -> protect.getString(R.string.games_protect_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getHistory());
        closeAll();

        appContext().getCurrentUser().setHistory(new ArrayList());
        final GamesProtect again = show(GamesProtect.class);
        assertTrue(waitFor(() -> again.gameAdapter != null && firstProduct(again).isHot()));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getHistory());
    }

    @Test
    public void lockLoadsFromTheServerAndASwitchSavesTheServersSet() throws Exception {
        signedIn();
        final GamesLock lock = show(GamesLock.class);
        assertTrue(waitFor(() -> lock.gameAdapter != null && BaseActivity.progressDialog == null));
        assertFalse(firstProduct(lock).isPinned());
        switchOnFirstRow(lock);
        assertTrue(waitFor(() -> lock.getString(R.string.games_protect_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getBindings());
        closeAll();

        appContext().getCurrentUser().setBindings(new ArrayList());
        final GamesLock again = show(GamesLock.class);
        assertTrue(waitFor(() -> again.gameAdapter != null && firstProduct(again).isPinned()));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getBindings());
    }
}
