/*
 * Robolectric tests of the manager's work page, built with the manager logged in before each test.
 * Tiles are pressed with raw touch events rather than performClick. The tests check the screen
 * each tile starts and its worktype and type extras, that no extra screen starts, the two-press
 * back exit, and a confirmed logout.
 */
package com.lorroren.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;
import com.lorroren.ui.Collection;
import com.lorroren.ui.MainActivity;
import com.lorroren.ui.Members;
import com.lorroren.ui.TransactionRecords;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerWorkPageTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private ManagerWorkPage page;

    @Before
    public void logIn() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        page = Robolectric.buildActivity(ManagerWorkPage.class).setup().get();
    }

    private Intent press(int tileId) {
        // A down and an up at the same point (5, 5), with the up 9 ms after the down, make one tap
        // on the tile.
        page.findViewById(tileId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.findViewById(tileId).dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void eachTileOpensItsScreenWithWorktypeManager() {
        assertEquals(Manager_management.class.getName(), press(R.id.cardmanager_manger_layout).getComponent().getClassName());
        // Rows hold a tile id, its screen and its type; records and members expect 0, which is
        // also getIntExtra's default, so for those two the check passes whether or not the extra
        // is sent.
        Object[][] tiles = {{R.id.cardmanager_record_layout, TransactionRecords.class, 0},
                {R.id.cardmanager_member_layout, Members.class, 0},
                {R.id.cardmanager_collection_layout, Collection.class, 1},
                {R.id.cardmanager_seconde_collection_layout, Collection.class, 2}};
        for (Object[] tile : tiles) {
            Intent opened = press((Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            assertEquals("manager", opened.getStringExtra("worktype"));
            assertEquals(tile[2], opened.getIntExtra("type", 0));
        }
        // Every press consumed its own intent, so null here shows that no tile started a second
        // screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        // The first back press only shows the toast; a second press straight after finishes the
        // page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmedLogoutEndsTheAccountAndReturnsToMain() {
        page.findViewById(R.id.title_right).performClick();
        // Confirming runs the logout, and the idle lets posted work finish before the session and
        // the next intent are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountStore.CashierSession.getAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
