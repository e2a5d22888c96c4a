/*
 * Drives cashier activation from the first screen to the signed-in work page. It goes through
 * MainActivity and Cashier_ActivateAccount, then ScanCode with camera frames supplied by
 * ShadowFrameCamera, then Cashier_SetPassword and Cashier_WorkPage. openScan builds that chain,
 * and it records the activation screen and the scan intent so a test can send ScanCode's result
 * back by hand. The tests cover a real QR code made by the manager screens, a frame with no code
 * in it, and codes that fail to decrypt or lack a second field. They also check the activation
 * screen's popup menu.
 */
package com.lorroren.ui.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.ui.MainActivity;
import com.lorroren.ui.ScanCode;
import com.lorroren.ui.manager.CashierDetails;
import com.lorroren.ui.manager.Manager_AddCashier;
import com.lorroren.util.AESUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.camera.ShadowFrameCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameCamera.class)
public class CashierActivationTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Every data source is given 200 ms of media info with no preparation delay. Without it,
     * ShadowMediaPlayer rejects any media the scan screen tries to play.
     */
    @Before
    public void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Both fields are set by openScan. activate is also set directly by the menu test.
     */
    private Cashier_ActivateAccount activate;
    private Intent scanIntent;

    /** MainActivity (no cashier saved) -> Cashier_ActivateAccount -> its scan button -> ScanCode. */
    private ScanCode openScan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_cashier).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        activate = Robolectric.buildActivity(Cashier_ActivateAccount.class, next).setup().get();
        activate.findViewById(R.id.frzdh_button_scan).performClick();
        scanIntent = shadowOf(activate).getNextStartedActivity();
        // The activation screen asks ScanCode for scan type 3.
        assertEquals(3, scanIntent.getIntExtra("type", 0));
        ScanCode scan = Robolectric.buildActivity(ScanCode.class, scanIntent).setup().get();
        // The preview surface has to exist before frames are shown, or the camera shadow has
        // nowhere to send them.
        ShadowFrameCamera.createSurface((SurfaceView) scan.findViewById(R.id.preview_view));
        return scan;
    }

    @Test
    public void qrOfANewCashierSetsPasswordActivatesAndLogsIn() throws Exception {
        // the manager creates the cashier in the app, and CashierDetails draws its QR
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        Manager_AddCashier add = Robolectric.buildActivity(Manager_AddCashier.class).setup().get();
        ((EditText) add.findViewById(R.id.add_cashier_nameedit)).setText("王收银");
        add.findViewById(R.id.manager_add_cashier_button).performClick();
        Intent details = ServerRule.awaitNextStarted();
        String cashierId = ((CashierInfo) details.getSerializableExtra("addCashier")).getCashierId();
        CashierDetails shown = Robolectric.buildActivity(CashierDetails.class, details).setup().get();
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.qriamge)).getDrawable();
        // The cashier session is cleared so that MainActivity sends the user to activation and not
        // to login.
        AccountStore.CashierSession.saveAccount(null);

        ScanCode scan = openScan();
        ShadowFrameCamera.show(ShadowFrameCamera.frame(qr.getBitmap()));
        // Idling the main looper delivers the decoded frame, so the finish and the next start can
        // be checked right away.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        Intent set = shadowOf(scan).getNextStartedActivity();
        assertEquals(Cashier_SetPassword.class.getName(), set.getComponent().getClassName());
        assertEquals(cashierId, set.getStringExtra("str_cashierId"));

        Cashier_SetPassword setPassword = Robolectric.buildActivity(Cashier_SetPassword.class, set).setup().get();
        ((EditText) setPassword.findViewById(R.id.setpassword_et_password)).setText("246810");
        ((EditText) setPassword.findViewById(R.id.setpassword_et_confirm)).setText("246810");
        setPassword.findViewById(R.id.setpassword_btn_submit).performClick();
        assertEquals(Cashier_WorkPage.class.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
        assertEquals(cashierId, AccountStore.CashierSession.getAccount().getCashierId());
        assertEquals("246810", AccountStore.CashierSession.getAccount().getPassword());
    }

    @Test
    public void qrThatDoesNotDecryptReturnsOkAndTheAlertShows() throws Exception {
        ScanCode scan = openScan();
        // a frame with no code asks for the next frame
        ShadowFrameCamera.show(ShadowFrameCamera.frame(new BitMatrix(200)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scan.isFinishing());
        ShadowFrameCamera.show(ShadowFrameCamera.frame(new QRCodeWriter().encode("1,2,3", BarcodeFormat.QR_CODE, 300, 300)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Robolectric does not pass results between activities, so the scan result is handed to
        // the activation screen by hand before its alert is read.
        shadowOf(activate).receiveResult(scanIntent, Activity.RESULT_OK, null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("二维码异常", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void qrWithNoSecondFieldReturnsOk() throws Exception {
        ScanCode scan = openScan();
        // The payload is encrypted with the app's own key resource, so it decrypts correctly but
        // has no second field.
        String code = AESUtils.encrypt(scan.getString(R.string.aes_key), "10010001");
        ShadowFrameCamera.show(ShadowFrameCamera.frame(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    @Test
    public void menuOptionsOpenChangePasswordAndClose() {
        activate = Robolectric.buildActivity(Cashier_ActivateAccount.class).setup().get();
        activate.findViewById(R.id.frxs_imageview_menu).performClick();
        // popupWindow is read straight off the activity, and it stays reachable after the first
        // option starts the next screen.
        assertTrue(activate.popupWindow.isShowing());
        activate.popupWindow.getContentView().findViewById(R.id.popup_option1).performClick();
        Intent change = shadowOf(activate).getNextStartedActivity();
        assertEquals(Cashier_ChangePassword.class.getName(), change.getComponent().getClassName());
        // with nobody signed in, it hands over to MainActivity
        Cashier_ChangePassword noUser = Robolectric.buildActivity(Cashier_ChangePassword.class, change).setup().get();
        // With no cashier signed in, Cashier_ChangePassword finishes during setup and starts
        // MainActivity in its place.
        assertTrue(noUser.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(noUser).getNextStartedActivity().getComponent().getClassName());
        activate.popupWindow.getContentView().findViewById(R.id.popup_option2).performClick();
        assertTrue(activate.isFinishing());
    }
}
