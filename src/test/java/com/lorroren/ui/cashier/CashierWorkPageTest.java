/*
 * Robolectric tests of the cashier's work page and settings screen, each run against the server
 * ServerRule provides. The first test clicks every work-page tile and reads the intent the shadow
 * activity recorded, checking the target screen, the worktype extra "cashier" and the type extra.
 * The second test signs a cashier in through Cashiers.signedIn. It then walks the settings rows in
 * a fixed order (password change, notice, update check and logout) and ends with an empty session
 * and a return to MainActivity.
 */
package com.lorroren.ui.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;
import com.lorroren.ui.Collection;
import com.lorroren.ui.MainActivity;
import com.lorroren.ui.Notice;
import com.lorroren.ui.TransactionRecords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierWorkPageTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void tilesOpenTheirScreensAsCashier() {
        Cashier_WorkPage page = Robolectric.buildActivity(Cashier_WorkPage.class).setup().get();
        // Each row holds a tile id, the screen it must open and the type extra it must carry; the
        // two Collection tiles differ only in type, 1 or 2.
        Object[][] tiles = {{R.id.cashier_record_layout, TransactionRecords.class, 0},
                {R.id.cashier_collection_layout, Collection.class, 1},
                {R.id.cashier_seconde_collection_layout, Collection.class, 2}};
        for (Object[] t : tiles) {
            page.findViewById((Integer) t[0]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each click's
            // intent has to be read before the next click.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            assertEquals("cashier", next.getStringExtra("worktype"));
            // The int extra is boxed and compared with the boxed Integer from the table; the
            // default 0 would only match a tile that expects 0.
            assertEquals(t[2], next.getIntExtra("type", 0));
        }
        page.findViewById(R.id.cashier_settings_layout).performClick();
        assertEquals(Cashier_Settings.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRows() throws Exception {
        Cashiers.signedIn();
        Cashier_Settings settings = Robolectric.buildActivity(Cashier_Settings.class).setup().get();
        settings.findViewById(R.id.settings_password_layout).performClick();
        assertEquals(Cashier_ChangePassword.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.settings_notice_layout).performClick();
        // The notice row waits on a server answer, so its intent is taken through
        // ServerRule.awaitNextStarted rather than straight off the shadow.
        Intent notice = ServerRule.awaitNextStarted();
        assertEquals(Notice.class.getName(), notice.getComponent().getClassName());
        assertEquals("系统运行正常，欢迎使用商户收银。", notice.getStringExtra("result"));

        settings.findViewById(R.id.settings_update_layout).performClick();
        // UmengUpdateAgent.update posts its answer to the main looper, so the toast only exists
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.settings_logout_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button runs the logout, and the idle after it lets any posted work finish
        // before the session and the next intent are checked.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccountStore.CashierSession.getAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
