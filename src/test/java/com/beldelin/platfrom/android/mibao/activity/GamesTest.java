package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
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

    /** Slides the switch of the list's first row to on; returns the row. */
    private static View switchOnFirstRow(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        View row = list.getAdapter().getView(0, null, list);
        View slip = row.findViewById(R.id.slipButton);
        long t = SystemClock.uptimeMillis();
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 70, 10, 0));
        return row;
    }

    /** The colour of the row's switch track between the two thumb places, above its text. */
    private static int trackColour(View row) {
        Bitmap drawn = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
        row.findViewById(R.id.slipButton).draw(new Canvas(drawn) {
            // Robolectric's canvas leaves out a bitmap placed by a matrix; the switch's is the identity
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                drawBitmap(bitmap, 0, 0, paint);
            }
        });
        return drawn.getPixel(40, 2);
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

        // the server's empty set clears the cached one
        new GamesProtectCallback(again).onResult(0, "ok", "");
        assertTrue(appContext().getCurrentUser().getHistory().isEmpty());
    }

    @Test
    public void lockLoadsFromTheServerAndASwitchSavesTheServersSet() throws Exception {
        signedIn();
        final GamesLock lock = show(GamesLock.class);
        assertTrue(waitFor(() -> lock.gameAdapter != null && BaseActivity.progressDialog == null));
        assertFalse(firstProduct(lock).isPinned());
        View row = switchOnFirstRow(lock);
        assertEquals(0xFF2E7D32, trackColour(row));
        assertTrue(waitFor(() -> lock.getString(R.string.games_protect_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getBindings());
        // the switched row, recycled for a game that is not locked, shows off
        lock.gameAdapter.getView(1, row, (ListView) lock.findViewById(R.id.listView1));
        assertEquals(0xFF55555A, trackColour(row));
        closeAll();

        appContext().getCurrentUser().setBindings(new ArrayList());
        final GamesLock again = show(GamesLock.class);
        assertTrue(waitFor(() -> again.gameAdapter != null && firstProduct(again).isPinned()));
        assertEquals(Arrays.asList(101), appContext().getCurrentUser().getBindings());

        new GamesLockCallback(again).onResult(0, "ok", "");
        assertTrue(appContext().getCurrentUser().getBindings().isEmpty());
    }
}
