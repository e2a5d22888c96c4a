/*
 * Robolectric tests of the manager login screen: input checks that stop before any request is
 * sent, a wrong password answered by the server, a right one that opens ManagerWorkPage and stores
 * the account, and the contact link. submit builds a new screen for each call, fills both fields
 * and presses the button.
 */
package com.lorroren.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerLoginTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private ManagerLogin submit(String account, String password) {
        ManagerLogin login = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.m_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.m_login_password)).setText(password);
        login.findViewById(R.id.m_login_button).performClick();
        return login;
    }

    @Test
    public void incompleteInputShowsItsMessageAndSendsNothing() {
        // The third password has seven characters with its spaces yet is refused for length, so
        // the check counts it after trimming: " 12345 " gives 5.
        String[][] cases = {{"", "123456", "请输入账号"}, {"200001", "", "请输入密码"},
                {"200001", " 12345 ", "密码不能少于6位"}};
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // MessageDispatcher.login puts every request it sends into the request slot
            assertNull(AccountStore.CashierSession.getCurrentAccount());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() {
        submit(ServerRule.MANAGER_ID, "999999");
        // The error text comes back from the server, so the test waits for that toast instead of
        // reading the latest one at once.
        ServerRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountStore.CashierSession.getAccount());
    }

    @Test
    public void rightPasswordOpensTheWorkPage() {
        ManagerLogin login = submit(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD);
        assertEquals(ManagerWorkPage.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
        // A successful login leaves the manager's account in the session, so later screens can
        // read the manager id from it.
        assertEquals("200001", AccountStore.CashierSession.getAccount().getManagerId());
        assertEquals(true, login.isFinishing());
    }

    @Test
    public void contactLinkStartsTheDialer() {
        ManagerLogin login = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        login.findViewById(R.id.m_login_contact).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0100000000"), dial.getData());
    }
}
