/*
 * Tests Cashier_Login. The cashier ID can be built from a saved node number plus the last digits
 * typed, or it can be typed in full when no node number is saved. savePrefs writes the shared
 * preferences that the screen reads when it is created, and submit builds a fresh screen, fills it
 * in and taps login. The tests cover reaching login from MainActivity, a server refusal followed
 * by success, local checks that leave the session empty, and the forgot-password help dialog.
 */
package com.lorroren.ui.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;
import com.lorroren.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierLoginTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * commit writes the values before the next activity is built, so its setup reads them.
     */
    private static void savePrefs(String nodeNumber, String cashierUserName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE).edit()
                .putString("NodeNumber", nodeNumber).putString("CashierUserName", cashierUserName).commit();
    }

    private static Cashier_Login submit(String id, String password) {
        Cashier_Login login = Robolectric.buildActivity(Cashier_Login.class).setup().get();
        // A null id leaves the username field with whatever the screen filled in itself.
        if (id != null) {
            ((EditText) login.findViewById(R.id.pzgdl_et_username)).setText(id);
        }
        ((EditText) login.findViewById(R.id.pzgdl_et_password)).setText(password);
        login.findViewById(R.id.pzgdl_btn_login).performClick();
        return login;
    }

    @Test
    public void savedNodeNumberAndFourDigitsLogInFromMainActivity() throws Exception {
        String id = Cashiers.signedIn();
        // Clearing the session while the saved preferences stay makes MainActivity open login
        // instead of activation.
        AccountStore.CashierSession.saveAccount(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_cashier).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Cashier_Login.class.getName(), next.getComponent().getClassName());

        Cashier_Login login = Robolectric.buildActivity(Cashier_Login.class, next).setup().get();
        // The username field is pre-filled with the ID minus its first four characters. The screen
        // puts the saved node number back in front when it logs in.
        assertEquals(id.substring(4), ((EditText) login.findViewById(R.id.pzgdl_et_username)).getText().toString());
        ((EditText) login.findViewById(R.id.pzgdl_et_password)).setText(ManagerData.CASHIER_PASSWORD);
        login.findViewById(R.id.pzgdl_btn_login).performClick();
        assertEquals(Cashier_WorkPage.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
        assertEquals(id, AccountStore.CashierSession.getAccount().getCashierId());
        // A successful login saves the full cashier ID back to the preferences.
        assertEquals(id, RuntimeEnvironment.getApplication().getSharedPreferences("CardForMwechants", 0)
                .getString("CashierUserName", ""));
    }

    @Test
    public void fullIdWithoutNodeNumberAndTheServersRefusal() throws Exception {
        String id = ManagerData.addCashier("李收银");
        ManagerData.activate(id);
        // With an empty node number, the full ID typed into the field is used as it is.
        savePrefs("", "");
        submit(id, "000000");
        // The refusal toast carries the server's raw response, which the check finds by the text
        // "ResponseInfo". String.valueOf guards against a null before any toast has appeared.
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ResponseInfo"));
        assertNull(AccountStore.CashierSession.getAccount());
        submit(id, ManagerData.CASHIER_PASSWORD);
        assertEquals(Cashier_WorkPage.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void checksSendNothing() {
        // Each row holds the saved node number, the typed ID, the password and the expected
        // message. The rows cover an empty ID, an empty node number, a blank password and a
        // five-digit password.
        Object[][] cases = {{"1088", "", "135790", R.string.error_userid_empty},
                {"", "0001", "135790", R.string.error_nodenumber_empty},
                {"1088", "0001", " ", R.string.error_password_empty},
                {"1088", "0001", "12345", R.string.error_password_wrong}};
        for (Object[] c : cases) {
            savePrefs((String) c[0], "");
            submit((String) c[1], (String) c[2]);
            // The toast is read straight after the click with no await, so these checks must
            // finish on the main thread before anything else happens.
            assertEquals(RuntimeEnvironment.getApplication().getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
            assertNull(AccountStore.CashierSession.getCurrentAccount());
        }
    }

    @Test
    public void forgotPasswordShowsTheHelpDialog() {
        Cashier_Login login = Robolectric.buildActivity(Cashier_Login.class).setup().get();
        login.findViewById(R.id.pzgdl_tv_forgotpassword).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.forget_password_info_one),
                ((TextView) help.findViewById(R.id.help_tv_message)).getText().toString());
        // Tapping confirm dismisses the help dialog.
        help.findViewById(R.id.help_tv_confirm).performClick();
        assertFalse(help.isShowing());
    }
}
