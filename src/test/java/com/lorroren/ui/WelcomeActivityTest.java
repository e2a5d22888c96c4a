/*
 * Checks where WelcomeActivity sends the user once its startup delay ends. With no saved account
 * it opens MainActivity after exactly one second. A saved manager or cashier login goes to the
 * work page for that account type, and a stopped server shows an error toast and then falls back
 * to MainActivity. Each test drives the main looper's clock by hand and reads the activity that
 * was started through ServerRule.awaitNextStarted.
 */
package com.lorroren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorroren.ManagerData;
import com.lorroren.ServerRule;
import com.lorroren.ui.cashier.Cashier_WorkPage;
import com.lorroren.ui.manager.ManagerWorkPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The main looper is advanced one second so the delayed step runs. The auto-login reply
     * arrives off the main thread, so the result is awaited instead of peeked.
     */
    private Intent startWelcome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ServerRule.awaitNextStarted();
    }

    @Test
    public void withoutSavedAccountOpensMainAfterOneSecond() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // At 900 ms nothing has started yet. The next 100 ms reach the one-second mark, which
        // shows that the delay is not shorter than a second.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void savedAccountLogsInByItselfToTheWorkPageOfItsType() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        assertEquals(ManagerWorkPage.class.getName(), startWelcome().getComponent().getClassName());

        // a cashier the manager made and activated
        String cashierId = ManagerData.addCashier("小李");
        ManagerData.activate(cashierId);
        // The third argument is "0" for the manager and "1" for the cashier, and it decides which
        // work page opens.
        ServerRule.login(cashierId, ManagerData.CASHIER_PASSWORD, "1");
        assertEquals(Cashier_WorkPage.class.getName(), startWelcome().getComponent().getClassName());
    }

    @Test
    public void serverStoppedShowsTheErrorAndGoesOnToMain() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        rule.server.stop();
        assertEquals(MainActivity.class.getName(), startWelcome().getComponent().getClassName());
        // Even after the toast, the screen still moves on to MainActivity.
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
