/*
 * JUnit rule that starts the cashier server before each test. After each test it stops the server
 * and clears the signed-in account, so a login does not carry over to the next test. await and
 * awaitNextStarted poll by idling the main looper, where replies from background work are
 * delivered.
 */
package com.lorroren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.http.cashier.CashierApi;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.cashierserver.CashierServer;

/**
 * For the app's tests: the cashier server stand-in running for each test, the seeded manager, and
 * waiting for the pull thread's results on the main looper.
 */
public class ServerRule extends ExternalResource {
    public static final String MANAGER_ID = "200001";
    public static final String MANAGER_PASSWORD = "123456";
    public CashierServer server;

    @Override
    protected void before() {
        server = CashierServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
        AccountStore.CashierSession.setAccount(null);
    }

    /** Runs the main looper until the condition holds (the pull thread answers on it). */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each idle, so a condition that already holds returns at
        // once. After 500 rounds of about 20 ms, roughly ten seconds, the test fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts. */
    public static Intent awaitNextStarted() {
        // Peeking leaves the intent queued, and the get below removes it, so each started screen
        // is returned once.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in as CashierApi does for the login screens, which keeps the signed-in account. */
    public static void login(String loginId, String password, String loginType) throws Exception {
        Account a = new Account();
        a.setLoginId(loginId);
        a.setPassword(password);
        a.setLoginType(loginType);
        CashierApi.getInstance().login(a);
    }
}
