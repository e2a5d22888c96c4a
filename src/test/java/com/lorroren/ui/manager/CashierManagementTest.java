/*
 * Robolectric tests of the manager's cashier list, with the seeded manager logged in before each
 * test. openList builds the list screen and returns only once loading has ended. Adding a cashier
 * goes from the plus button through Manager_AddCashier to CashierDetails, and the app's AES key is
 * used to read the cashier id back out of the QR payload. The second test seeds one fresh and one
 * activated cashier, checks which long-press actions each status offers, and confirms renames and
 * deletes against the server list read through CashierApi.
 */
package com.lorroren.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.http.cashier.CashierApi;
import com.lorroren.util.AESUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CashierManagementTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // Role "0" marks the manager login; Cashiers passes "1" for a cashier.
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
    }

    private Manager_cashierManagerment openList() {
        Manager_cashierManagerment m = Robolectric.buildActivity(Manager_cashierManagerment.class).setup().get();
        // Either outcome ends loading: an empty answer shows the empty layout, and a non-empty one
        // gives the list an adapter.
        ServerRule.await(() -> m.findViewById(R.id.cashier_isempty_layout).getVisibility() == View.VISIBLE
                || ((ListView) m.findViewById(R.id.cashier_management_list)).getAdapter() != null);
        return m;
    }

    /** The cashier a QR payload activates: ScanCode takes the second field of the decrypted text. */
    private static String scannedCashierId(String encryptingCode) {
        String key = RuntimeEnvironment.getApplication().getString(R.string.aes_key);
        // A payload with no comma in its decrypted text makes index 1 throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        return AESUtils.decrypt(key, encryptingCode).split(",")[1];
    }

    private static List<Map<String, Object>> serverList() throws Exception {
        // Reads the list straight from the server, bypassing the screen; the tests expect its rows
        // in the order the cashiers were added.
        return HttpResponseParser.parseList(CashierApi.getInstance().getCashierList(ServerRule.MANAGER_ID).getData());
    }

    @Test
    public void noCashiersShowsTheEmptyViewAndPlusAddsOneWithItsQr() {
        Manager_cashierManagerment m = openList();
        assertEquals(View.GONE, m.findViewById(R.id.cashier_notempty_layout).getVisibility());
        m.findViewById(R.id.cashier_add_button).performClick();
        assertEquals(Manager_AddCashier.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        Manager_AddCashier add = Robolectric.buildActivity(Manager_AddCashier.class).setup().get();
        ((EditText) add.findViewById(R.id.add_cashier_nameedit)).setText("李收银");
        // Adding waits on the server, so the details intent comes through awaitNextStarted rather
        // than straight off the shadow.
        add.findViewById(R.id.manager_add_cashier_button).performClick();
        Intent details = ServerRule.awaitNextStarted();
        CashierInfo cashier = (CashierInfo) details.getSerializableExtra("addCashier");
        assertEquals("10880001", cashier.getCashierId());
        assertEquals("10880001", scannedCashierId(details.getStringExtra("encryptingCode")));

        CashierDetails shown = Robolectric.buildActivity(CashierDetails.class, details).setup().get();
        assertEquals("李收银", ((TextView) shown.findViewById(R.id.casheir_name)).getText().toString());
        // The code field shows the id's last four digits: 0001 for 10880001.
        assertEquals("0001", ((TextView) shown.findViewById(R.id.cashier_code)).getText().toString());
        // The QR image's bitmap width is 400, which is the evidence that the payload was rendered.
        assertEquals(400, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qriamge)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rowsOpenDetailsAndLongPressOffersWhatTheStatusAllows() throws Exception {
        String fresh = ManagerData.addCashier("新收银员");
        String active = ManagerData.addCashier("老收银员");
        ManagerData.activate(active);
        Manager_cashierManagerment m = openList();
        ListView list = (ListView) m.findViewById(R.id.cashier_management_list);
        // Both cashiers are listed whatever their status: the fresh one at position 0 and the
        // activated one at position 1.
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 1 opens the activated cashier's details, whose payload carries that
        // cashier's id.
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(m).getNextStartedActivity();
        assertEquals(active, scannedCashierId(details.getStringExtra("encryptingCode")));

        // active: edit only; EditorCashier renames on the server and reopens the details
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals(EditorCashier.class.getName(), edit.getComponent().getClassName());
        EditorCashier editor = Robolectric.buildActivity(EditorCashier.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.cashier_name)).setText("王收银");
        editor.findViewById(R.id.save).performClick();
        // Saving the new name waits on the server, so the reopened details intent is awaited.
        Intent reopened = ServerRule.awaitNextStarted();
        assertEquals(active, scannedCashierId(reopened.getStringExtra("encryptingCode")));
        // Index 1 of the server list is the activated cashier, because it was added second.
        assertEquals("王收银", serverList().get(1).get("CashierName"));

        // not yet activated: edit and delete; delete removes the row once the server agrees
        m = openList();
        list = (ListView) m.findViewById(R.id.cashier_management_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The fresh cashier gets two items; item 1 is delete, and it asks again in a dialog whose
        // positive button sends the request.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // list was reassigned above, so it is not effectively final; the lambda needs this final
        // copy.
        ListView shown = list;
        ServerRule.await(() -> shown.getAdapter().getCount() == 1);
        // After the delete, only the activated cashier is left, and it now sits at index 0.
        assertEquals(active, serverList().get(0).get("CashierID"));
        assertNotNull(fresh);
    }
}
