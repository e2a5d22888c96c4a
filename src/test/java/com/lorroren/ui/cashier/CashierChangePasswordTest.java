/*
 * Tests the cashier's change-password screen. It takes three six-digit entries in one keyboard
 * field: the old password, the new one, and the new one again. The heading text after each entry
 * shows which step the screen is on. Only a matching confirmation makes the submit button
 * clickable, and submitting sends the change to the stub server. The tests check a change that
 * succeeds, local rejections that keep their step, and a server refusal that sends the screen back
 * to its first step.
 */
package com.lorroren.ui.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lantatix.util.MD5;
import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.http.Globle_interface;
import com.lorroren.http.HTTPService;
import com.lorroren.service.ShareData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierChangePasswordTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private String id;
    private Cashier_ChangePassword screen;

    /**
     * A cashier is signed in before the screen is built. The screen shows the ID with its first
     * four characters removed.
     */
    @Before
    public void signedInCashier() throws Exception {
        id = Cashiers.signedIn();
        screen = Robolectric.buildActivity(Cashier_ChangePassword.class).setup().get();
        assertEquals("收银员编号：" + id.substring(4), text(R.id.xgdlmm_textview_caid));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs the work that the field's text change posts, so the heading and
     * toasts have already changed when the next line runs.
     */
    private void type(String six) {
        ((EditText) screen.findViewById(R.id.paysuc_edittext_keyboard)).setText(six);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeStepsChangeThePasswordOnTheServer() throws Exception {
        type(ManagerData.CASHIER_PASSWORD);
        assertEquals(screen.getString(R.string.password_push_input), text(R.id.xgdlmm_textview_topinfo));
        type("246802");
        assertEquals(screen.getString(R.string.password_push_input_again), text(R.id.xgdlmm_textview_topinfo));
        type("246802");
        assertTrue(screen.findViewById(R.id.xgdlmm_button_sumbit).isClickable());
        screen.findViewById(R.id.xgdlmm_button_sumbit).performClick();
        ServerRule.await(screen::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Logging in again with the new password proves the server saved the change, not just the
        // screen.
        ServerRule.login(id, "246802", "1");
        assertTrue(ShareData.getHttpReturnResult().isSuccess());
    }

    @Test
    public void wrongOldPasswordAndMismatchKeepTheirStep() {
        type("111111");
        assertEquals("验证旧密码失败！", ShadowToast.getTextOfLatestToast());
        // A wrong old password leaves the screen on its first step.
        assertEquals(screen.getString(R.string.password_input_change), text(R.id.xgdlmm_textview_topinfo));
        type(ManagerData.CASHIER_PASSWORD);
        type("246802");
        type("246803");
        assertEquals("两次新密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.password_push_input_again), text(R.id.xgdlmm_textview_topinfo));
        // After a mismatch the screen stays on the confirm step, and submit remains unclickable.
        assertFalse(screen.findViewById(R.id.xgdlmm_button_sumbit).isClickable());
    }

    @Test
    public void refusalShowsTheServersAnswerAndStartsOver() throws Exception {
        // the password changes elsewhere, so the one the screen holds is refused
        HTTPService.singleInstance().sendPost(Globle_interface.MNG_CHANGEPSW, "LoginID=" + id
                + "&Password=" + MD5.MD5Encode(ManagerData.CASHIER_PASSWORD) + "&NewPassword=" + MD5.MD5Encode("999999"));
        type(ManagerData.CASHIER_PASSWORD);
        type("246802");
        type("246802");
        screen.findViewById(R.id.xgdlmm_button_sumbit).performClick();
        // The toast shows the server's own refusal text. The screen then returns to the first step
        // and stays open.
        ServerRule.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.password_input_change), text(R.id.xgdlmm_textview_topinfo));
        assertFalse(screen.isFinishing());
    }
}
