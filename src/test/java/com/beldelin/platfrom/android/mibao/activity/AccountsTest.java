/*
 * Walks the account screens as a user would. It launches the app, signs in one account, opens the
 * accounts screen from the third page of Main and signs in a second account, then switches the
 * default and deletes one in edit mode. Checks go through appContext, whose user list is the one
 * the screens change. A final loadState shows that the deletion was saved.
 */
package com.beldelin.platfrom.android.mibao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Account management: add an account, switch the default one, delete one.
 */
public class AccountsTest extends AppTest {

    /**
     * Asks the adapter for the row view at a position, so rows are reached without laying out the
     * list.
     */
    private View row(SettingAccount screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addSwitchAndDeleteAccounts() throws Exception {
        launch();
        // Closes the first launch so that the next launch starts again from the launcher with no
        // screens left.
        closeAll();
        Main main = signIn((Login) launch(), "lena01");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        main.findViewById(R.id.settingLayout1).performClick();
        SettingAccount accounts = (SettingAccount) next(main);
        accounts.findViewById(R.id.layout2).performClick();
        signIn((Login) next(accounts), "mike01");
        List<User> users = appContext().getUserList().getUsers();
        assertEquals(2, users.size());
        // The account added last becomes the current user.
        assertEquals("mike01", appContext().getCurrentUser().getUname());

        // switch the default account to lena01
        final SettingAccount screen = show(SettingAccount.class);
        shadowOf(screen.getMainLooper()).idle();
        row(screen, 0).findViewById(R.id.layout).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("lena01", appContext().getCurrentUser().getUname());
        assertTrue(users.get(0).isDefaultAccount());
        assertFalse(users.get(1).isDefaultAccount());

        // delete the default account in edit mode: the other one is picked, and the deleted one
        // stays deleted after saving and loading again
        screen.findViewById(R.id.edit).performClick();
        shadowOf(screen.getMainLooper()).idle();
        row(screen, 0).findViewById(R.id.del).performClick();
        assertTrue(waitFor(() -> screen.getString(R.string.setting_account_delete_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("mike01", appContext().getCurrentUser().getUname());
        appContext().loadState();
        assertEquals(1, appContext().getUserList().getUsers().size());
        assertEquals("mike01", appContext().getCurrentUser().getUname());
    }
}
