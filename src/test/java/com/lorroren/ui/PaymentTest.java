/*
 * Runs whole payment flows against the cashier server that ServerRule holds: log in, open the work
 * page, enter an amount on Collection, get a code from the camera or an NFC card, confirm on
 * Payment and check the stored record. Camera frames and card taps come from the shadows in
 * @Config and are fed through ShadowFrameCamera and SimCards. Screens are opened by hand from the
 * intents each one starts. awaitNextStarted is used where a start does not happen at once. The
 * remaining tests check how Payment refuses bad codes, bad cards and bad passwords.
 */
package com.lorroren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantatix.nfcali.DoMainActivity;
import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.http.Globle_interface;
import com.lorroren.http.HTTPService;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.ui.cashier.Cashier_WorkPage;
import com.lorroren.ui.manager.ManagerWorkPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.camera.ShadowFrameCamera;
import stubs.card.CpuCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.ShadowCardMifareClassic;
import stubs.card.SimCards;

/** Taking a payment: amount, payment code or card, password, the server, the success page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFrameCamera.class, ShadowCardIsoDep.class, ShadowCardMifareClassic.class})
public class PaymentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        // Every media source gets a 200 ms duration and no preparation delay, so the sounds the
        // screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, and the caller's type T must match it, or
        // the cast fails where the result is used.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void touch(View v, float x, float y) {
        // A down and an up event 50 ms apart at the same point form a tap. Idling afterwards runs
        // the work the views post.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static Payment payment(int type, String code) throws Exception {
        // Payment gets a fixed total of "1", and the code or card number to check is passed in the
        // result extra.
        return open(new Intent(RuntimeEnvironment.getApplication(), Payment.class).putExtra("type", type)
                .putExtra("totalamount", "1").putExtra("worktype", "manager").putExtra("result", code));
    }

    /** Types the password on the app's keyboard, which a touch on the field opens. */
    private static void typePassword(Payment payment, String digits) {
        EditText field = (EditText) payment.findViewById(R.id.et_payment_password);
        // A touch on the field, not a focus change, opens the app's keyboard, which the next
        // assertion checks.
        touch(field, 1, 1);
        KeyboardView keyboard = (KeyboardView) payment.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (char d : digits.toCharArray()) {
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                // A key matches when its first code equals the digit character, for example 49 for
                // '1'.
                if (key.codes[0] == d) {
                    // The touch lands on the key's centre: the padding plus the key's offset plus
                    // half its size.
                    touch(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2,
                            keyboard.getPaddingTop() + key.y + key.height / 2);
                }
            }
        }
        // The field must then hold exactly the typed digits, so a missed or doubled key fails
        // here.
        assertEquals(digits, field.getText().toString());
    }

    /** Pays on Payment, then CollectionSuccess shows the amount and returns to the work page. */
    private static void payAndReturn(Payment payment, String yuan, Class<?> workPage) throws Exception {
        click(payment, R.id.btn_payment);
        // The success screen is waited for rather than read at once, which lets the payment reply
        // arrive first.
        CollectionSuccess success = open(ServerRule.awaitNextStarted());
        assertEquals(yuan + "元", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
        click(success, R.id.btn_confirm);
        // Confirming returns to the work page that the caller passed in.
        assertEquals(workPage.getName(), ServerRule.awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void scannedPaymentCodeIsPaidFromTheManagerWorkPage() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        ManagerWorkPage work = Robolectric.buildActivity(ManagerWorkPage.class).setup().get();
        // A touch, not a click, opens Collection from this tile.
        touch(work.findViewById(R.id.cardmanager_collection_layout), 1, 1);
        Collection collection = open(shadowOf(work).getNextStartedActivity());
        // These keys enter 2.1 and then press pay.
        for (int key : new int[] {R.id.btn2, R.id.btndot, R.id.btn1, R.id.btnpay}) {
            click(collection, key);
        }
        ScanCode scan = open(shadowOf(collection).getNextStartedActivity());
        // The preview surface must exist before a frame is shown, so that the scan screen can read
        // it.
        ShadowFrameCamera.createSurface((SurfaceView) scan.findViewById(R.id.preview_view));
        // The QR image is 300 by 300 pixels and holds the 18-digit payment code.
        ShadowFrameCamera.show(ShadowFrameCamera.frame(new QRCodeWriter()
                .encode("123456789012345678", BarcodeFormat.QR_CODE, 300, 300)));
        // Payment starts only after the frame has been handled, so it is awaited.
        Payment payment = open(ServerRule.awaitNextStarted());
        assertEquals("123456789012345678",
                ((TextView) payment.findViewById(R.id.tv_payment_cardnumber)).getText().toString());
        // Six digits is a password that Payment accepts, unlike the five digits in the last test.
        typePassword(payment, "123456");
        payAndReturn(payment, "2.1", ManagerWorkPage.class);
        // The record is read back straight from the server by the manager's operator id, first
        // page of ten.
        String reply = HTTPService.singleInstance().sendPost(Globle_interface.TransactionRecords_Query,
                "OperatorID=" + ServerRule.MANAGER_ID + "&PageIndex=1&PageSize=10");
        Map<String, Object> row = HttpResponseParser.parseList(HttpResponseParser.getField(reply, "TransRecordList")).get(0);
        assertEquals("123456789012345678", row.get("CardNo"));
        assertEquals("210", String.valueOf(row.get("TransAmt")));   // in fen
    }

    @Test
    public void tappedHebeiCardIsPaidFromTheCashierWorkPage() throws Exception {
        // The cashier is created and activated through the server, then logs in with login type
        // "1".
        String cashier = ManagerData.addCashier("收银甲");
        ManagerData.activate(cashier);
        ServerRule.login(cashier, ManagerData.CASHIER_PASSWORD, "1");
        Cashier_WorkPage work = Robolectric.buildActivity(Cashier_WorkPage.class).setup().get();
        // NFC is reported as present, so only the adapter's enabled state decides the outcome of
        // the next two presses.
        shadowOf(work.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        click(work, R.id.cashier_seconde_collection_layout);
        Collection collection = open(shadowOf(work).getNextStartedActivity());
        click(collection, R.id.btn8);
        // With NFC present but switched off, pressing pay shows nfc_error_2.
        shadowOf(NfcAdapter.getDefaultAdapter(collection)).setEnabled(false);
        click(collection, R.id.btnpay);
        assertEquals(collection.getString(R.string.nfc_error_2), ShadowToast.getTextOfLatestToast());
        shadowOf(NfcAdapter.getDefaultAdapter(collection)).setEnabled(true);
        click(collection, R.id.btnpay);
        // With NFC on, pay starts the card reader screen. Building it from this intent and sending
        // it a new intent with a tap of CpuCard.hebei() makes Payment the next screen started.
        Intent reader = shadowOf(collection).getNextStartedActivity();
        Robolectric.buildActivity(DoMainActivity.class, reader).setup()
                .newIntent(SimCards.intent(collection, DoMainActivity.class, SimCards.tap(CpuCard.hebei())));
        Payment payment = open(shadowOf(collection).getNextStartedActivity());
        assertEquals("0500123456789012",
                ((TextView) payment.findViewById(R.id.tv_payment_cardnumber)).getText().toString());
        payAndReturn(payment, "8", Cashier_WorkPage.class);   // no password
        // the records tile shows this cashier's transactions
        touch(work.findViewById(R.id.cashier_record_layout), 1, 1);
        TransactionRecords records = open(ServerRule.awaitNextStarted());
        // The record list fills after the server replies, so the test waits until it has a row.
        ServerRule.await(() -> !records.records.isEmpty());
        Map<String, Object> row = records.records.get(0);
        assertEquals("0500123456789012", row.get("CardNo"));
        // 8 yuan is stored as 800 fen.
        assertEquals("800", String.valueOf(row.get("TransAmt")));
    }

    @Test
    public void cardPaymentWithoutNfcShowsItsMessage() throws Exception {
        // This test sets no NFC feature, so pay shows nfc_error_1 instead of starting the reader.
        Collection collection = open(new Intent(RuntimeEnvironment.getApplication(), Collection.class)
                .putExtra("type", 2).putExtra("worktype", "manager"));
        click(collection, R.id.btn8);
        click(collection, R.id.btnpay);
        assertEquals(collection.getString(R.string.nfc_error_1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(collection).getNextStartedActivity());
    }

    @Test
    public void entityCardScreenOpensPaymentWithTheCardNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Style_EntityCard.class)
                .putExtra("type", 2).putExtra("totalamount", "5").putExtra("worktype", "manager");
        Style_EntityCard screen = Robolectric.buildActivity(Style_EntityCard.class, intent).setup().get();
        // The NFC feature and adapter are set after setup, and the reader intent is then read from
        // the started screens.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(screen)).setEnabled(true);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        Robolectric.buildActivity(DoMainActivity.class, reader).setup()
                .newIntent(SimCards.intent(screen, DoMainActivity.class, SimCards.tap(CpuCard.hebei())));
        // The card that was read is passed on: its number in result, with type, total and worktype
        // copied from this screen's intent.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Payment.class.getName(), pay.getComponent().getClassName());
        assertEquals("0500123456789012", pay.getStringExtra("result"));
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals("5", pay.getStringExtra("totalamount"));
        assertEquals("manager", pay.getStringExtra("worktype"));
    }

    @Test
    public void codesNot18DigitsAndCardsNot16Digit0500AreRefused() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        // Each row holds the type, the code and the expected alert message: a 17-digit code, 18
        // characters ending in a letter, 16 digits not starting 0500, and 17 digits starting 0500.
        Object[][] refused = {{1, "12345678901234567", "付款码错误"}, {1, "12345678901234567X", "付款码错误"},
                {2, "3120000012345678", "卡信息错误"}, {2, "05001234567890123", "卡信息错误"}};
        for (Object[] c : refused) {
            Payment payment = payment((Integer) c[0], (String) c[1]);
            // The alert appears as soon as Payment opens, before anything is pressed.
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[2], shadowOf(alert).getMessage().toString());
            assertEquals("", ((TextView) payment.findViewById(R.id.tv_payment_cardnumber)).getText().toString());
            // Confirming the alert closes Payment.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(payment.isFinishing());
        }
    }

    @Test
    public void passwordMustBeEmptyOrSixDigits() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        Payment payment = payment(1, "123456789012345678");
        // Five digits is neither empty nor six, so paying is refused with a toast and no dialog is
        // shown.
        typePassword(payment, "12345");
        click(payment, R.id.btn_payment);
        assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
