/*
 * Checks MainActivity's two role buttons and its back key. The cashier button chooses its login
 * screen from the CashierUserName value in the CardForMwechants preferences, so the test writes
 * that value between two presses.
 */
package com.lorroren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import com.lorroren.R;
import com.lorroren.ui.cashier.Cashier_ActivateAccount;
import com.lorroren.ui.cashier.Cashier_Login;
import com.lorroren.ui.manager.ManagerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new MainActivity is built on every call, so a preference written between calls is read on
     * the next click.
     */
    private String nextScreenOf(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheLoginOfTheirRole() {
        assertEquals(ManagerLogin.class.getName(), nextScreenOf(R.id.btn_manager));
        // With no saved cashier name, the cashier button leads to account activation.
        assertEquals(Cashier_ActivateAccount.class.getName(), nextScreenOf(R.id.btn_cashier));
        // the cashier name a cashier login saved
        RuntimeEnvironment.getApplication().getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE)
                .edit().putString("CashierUserName", "0001").commit();
        assertEquals(Cashier_Login.class.getName(), nextScreenOf(R.id.btn_cashier));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast, and the second one, sent right after it,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
