/*
 * Robolectric tests of the manager's management screens, with the seeded manager logged in before
 * each test. The first test reads the header and then clicks each row, checking the screen it
 * starts or the toast it shows. The second test runs Manager_ChangePassword through every refused
 * entry, a wrong old password and a successful change. It ends with a new login that accepts the
 * new password.
 */
package com.lorroren.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerManagementTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
    }

    /**
     * Takes the next started intent off the shadow's queue, so each click has to be read before
     * the next one or an earlier intent comes back.
     */
    private String next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheManagerAndServesEveryRow() {
        Manager_management m = Robolectric.buildActivity(Manager_management.class).setup().get();
        assertEquals("张经理", ((TextView) m.findViewById(R.id.management_tv_name)).getText().toString());
        assertEquals("200001", ((TextView) m.findViewById(R.id.management_tv_id)).getText().toString());
        assertEquals("版本号:1.0", ((TextView) m.findViewById(R.id.version_tv)).getText().toString());

        m.findViewById(R.id.passwordManage_linearLayout).performClick();
        assertEquals(Manager_PasswordManagement.class.getName(), next(m));
        m.findViewById(R.id.cashierManage_linearLayout).performClick();
        assertEquals(Manager_cashierManagerment.class.getName(), next(m));
        m.findViewById(R.id.notice_linearLayout).performClick();
        // The notice row is checked by its toast alone, not by a started screen.
        assertEquals("暂无通知", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.update_linearLayout).performClick();
        // The update answer is posted to the main looper by UmengUpdateAgent.update, so the toast
        // only appears after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        // Started intents are only recorded, never launched, so the password page has to be built
        // on its own to test its row.
        Manager_PasswordManagement p = Robolectric.buildActivity(Manager_PasswordManagement.class).setup().get();
        p.findViewById(R.id.manager_password_uppsw_layout).performClick();
        assertEquals(Manager_ChangePassword.class.getName(), next(p));
    }

    /**
     * Each call uses a new screen, fills the old, new and confirm fields, and presses change; the
     * caller then reads the toast.
     */
    private Manager_ChangePassword change(String old, String first, String again) {
        Manager_ChangePassword c = Robolectric.buildActivity(Manager_ChangePassword.class).setup().get();
        ((EditText) c.findViewById(R.id.old_password)).setText(old);
        ((EditText) c.findViewById(R.id.new_password)).setText(first);
        ((EditText) c.findViewById(R.id.confirm_password)).setText(again);
        c.findViewById(R.id.change_password_button).performClick();
        return c;
    }

    @Test
    public void changePasswordChecksItsEntriesAndTheNextLoginTakesTheNewOne() throws Exception {
        // Each case breaks exactly one rule, in this order: empty old, short old, empty new, empty
        // confirm, mismatch; the expected toast names that rule.
        String[][] refused = {{"", "654321", "654321", "原密码不能为空"},
                {"12345", "654321", "654321", "密码不能少于6位"},
                {"123456", "", "654321", "新密码不能为空"},
                {"123456", "654321", "", "确认密码不能为空"},
                {"123456", "654321", "654322", "两次输入的新密码不一致"}};
        for (String[] c : refused) {
            change(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // This entry passes every local check, so only the server can refuse it, and its toast is
        // awaited.
        change("999999", "654321", "654321");
        ServerRule.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Manager_ChangePassword done = change("123456", "654321", "654321");
        ServerRule.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(done.isFinishing());
        // After success, the session account holds the new password as well.
        assertEquals("654321", AccountStore.CashierSession.getAccount().getPassword());

        ManagerLogin login = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.m_login_account)).setText(ServerRule.MANAGER_ID);
        ((EditText) login.findViewById(R.id.m_login_password)).setText("654321");
        login.findViewById(R.id.m_login_button).performClick();
        // The server now accepts 654321 for the manager, so the new login reaches the work page.
        assertEquals(ManagerWorkPage.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
    }
}
