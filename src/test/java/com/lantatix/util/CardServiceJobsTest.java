/*
 * Runs the app's check and top-up flows against a local card service that is started once for the
 * whole class. Before each test a Shaoxing card is tapped, read by DataManager and shown by
 * DoCheckActivity, and its check request is awaited. Tests then top up through
 * CheckCallback.re_execute and DoRechargeActivity, or call DoDopalHelper.next_recharge directly.
 * An HttpServer proxy can sit between app and service to change chosen replies, so refusals after
 * a broken signature, a failed request or a removed card are judged by the card balance and the
 * loads the service recorded.
 */
package com.lantatix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.Tag;
import android.os.Looper;

import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.DataManager;
import com.lantatix.nfcali.DoCheckActivity;
import com.lantatix.nfcali.DoRechargeActivity;
import com.lantatix.nfcali.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.card.CpuCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.SimCards;
import stubs.cardservice.CardService;

/** The check of DoCheckActivity and the top-up of DoRechargeActivity against the card service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardServiceJobsTest {
    /**
     * Shared by all tests, so load counts are compared as before and after values, never as
     * absolute numbers.
     */
    private static CardService service;
    private CpuCard card;
    private Tag tag;
    private DoCheckActivity check;
    private CheckCallback caller;
    private final List<String> callback = new ArrayList<>();

    @BeforeClass
    public static void startService() throws Exception {
        service = CardService.start(0);
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    /** A Shaoxing card is read and shown by DoCheckActivity, which checks it with the service. */
    @Before
    public void tapAndCheck() throws Exception {
        // DoDopalHelper.URL and InteApdu.Apdu1 are static; both are reset so a proxy address or an
        // APDU list from an earlier test does not leak in.
        DoDopalHelper.URL = System.getProperty("card.service.url");
        InteApdu.Apdu1 = "";
        card = CpuCard.shaoxing();
        tag = SimCards.tap(card);
        CardInfo info = DataManager.load(tag, RuntimeEnvironment.getApplication().getResources());
        check = Robolectric.buildActivity(DoCheckActivity.class, new Intent().putExtra("cardinfo", info)).setup().get();
        caller = new CheckCallback(check, new CheckCallbackInterface() {
            public void success(int what, String orderId, String resultCode, String allAmount) {
                callback.add(orderId + "," + resultCode + "," + allAmount);
            }

            public void fail(int what, String orderId, String resultCode, String allAmount) {
            }
        });
        // Each test starts only after the check reply has been handled.
        awaitReply();
    }

    /** Runs the main looper until the progress dialog of the request has been shown and closed. */
    private static void awaitReply() throws InterruptedException {
        // Up to 500 rounds 20 ms apart, about ten seconds. The main looper is idled each round so
        // the posted reply runs, and a dialog that exists but is no longer showing means the
        // request has finished.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply from the card service");
    }

    /** DoCheckActivity opens CheckCallback.re_execute's DoRechargeActivity, which runs the load. */
    private void topUp() throws InterruptedException {
        caller.re_execute("123");
        Intent next = shadowOf(check).getNextStartedActivity();
        // The finished dialog from the check is cleared, so awaitReply waits for the top-up's own
        // dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(DoRechargeActivity.class, next).setup();
        awaitReply();
    }

    /** Puts a proxy of the service in its place that changes its replies to requests naming service. */
    private static HttpServer proxy(String service, UnaryOperator<String> change) throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String real = System.getProperty("card.service.url");
        proxy.createContext("/", ex -> {
            // The raw query is appended to the real service URL, the same way the app appends it
            // to DoDopalHelper.URL.
            String query = ex.getRequestURI().getRawQuery(), reply;
            try (InputStream in = new URL(real + query).openStream()) {
                reply = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            }
            // Only replies to queries containing the service text are changed; all others pass
            // through as received.
            byte[] body = (query.contains(service) ? change.apply(reply) : reply).getBytes(StandardCharsets.US_ASCII);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        // All later app requests go through the proxy; the tests stop it in a finally block.
        DoDopalHelper.URL = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/?";
        return proxy;
    }

    @Test
    public void checkKeepsTheApduListAndTheButtonHandsBackTheCard() {
        // The check filled InteApdu.Apdu1, which was reset to empty before it.
        assertTrue(InteApdu.Apdu1, InteApdu.Apdu1.startsWith("02000E00A40000021001"));
        check.findViewById(R.id.btn_do_recharge).performClick();
        assertEquals(1, callback.size());
        // The button hands the check result back exactly once, as a success with code 000000 and a
        // |-joined data field that includes the physical number 3120C3D4 and the balance 2345.
        assertTrue(callback.get(0), callback.get(0).startsWith("验卡成功,000000,"));
        assertTrue(callback.get(0), callback.get(0).contains("|8001F00000000000|3120C3D4|2345|"));
    }

    @Test
    public void topUpCreditsTheOrderAmountAndTheServiceRecordsIt() throws Exception {
        int before = service.loads().size();
        topUp();
        // The order amount of 1 plus 2345 gives 2346, read back as 23.46, and the service records
        // one load with that amount, that balance and that physical number.
        assertEquals(2346, card.balance());
        CardInfo reread = DataManager.load(SimCards.tap(card), RuntimeEnvironment.getApplication().getResources());
        assertEquals("23.46", reread.getCard_cash());
        List<Map<String, String>> loads = service.loads();
        assertEquals(before + 1, loads.size());
        assertEquals("1", loads.get(before).get("ord_amt"));
        assertEquals("2346", loads.get(before).get("card_balance"));
        assertEquals("3120C3D4", loads.get(before).get("card_no"));
    }

    @Test
    public void replyWithTamperedSignatureIsRefusedAndTheCardNotCredited() throws Exception {
        // service= matches every request, so every reply gets its signature spoiled; the balance
        // must stay at 2345 with no load recorded.
        HttpServer tamper = proxy("service=", r -> r.replace("\"sign\":\"", "\"sign\":\"AAAA"));
        int before = service.loads().size();
        try {
            topUp();
        } finally {
            tamper.stop(0);
        }
        assertEquals(2345, card.balance());
        assertEquals(before, service.loads().size());
    }

    @Test
    public void tapThatStartsTheTopUpLoadsTheCardOnce() throws Exception {
        ShadowDialog.reset();
        // A tap given straight in DoRechargeActivity's starting intent loads the card once:
        // exactly one progress dialog and one credit.
        Robolectric.buildActivity(DoRechargeActivity.class, SimCards.intent(check, DoRechargeActivity.class, SimCards.tap(card))).setup();
        awaitReply();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(2346, card.balance());
    }

    @Test
    public void aLoadCommandTheCardRefusesEndsTheLoad() {
        // With the select command inside the APDU list changed, the card refuses it, and
        // next_recharge returns the card's answer instead of finishing the load.
        InteApdu.Apdu1 = InteApdu.Apdu1.replace("00A40000021001", "00A40000029999");
        assertEquals("6A82", DoDopalHelper.next_recharge(""));
    }

    @Test
    public void eachTopUpSendsItsOwnOrderId() throws Exception {
        DoDopalHelper.next_recharge("");
        // The two top-ups are made a second apart, and their recorded biz_id values must differ.
        Thread.sleep(1000); // the next top-up a second later
        DoDopalHelper.next_recharge("");
        List<Map<String, String>> loads = service.loads();
        assertNotEquals(loads.get(loads.size() - 2).get("biz_id"), loads.get(loads.size() - 1).get("biz_id"));
    }

    /** A reply with a broken signature, the reply HttpUser gives when a request fails, a card taken away before its credit. */
    @Test
    public void topUpGivesNoResultUnlessCardAndServiceConfirmTheLoad() throws Exception {
        // Each case pairs a service name with a change to its reply: a broken signature on
        // deposit.confirm, a fixed failure reply on deposit.confirm, and removing the card when
        // deposit.instruction answers. next_recharge must return null in all three.
        String[] services = {"deposit.confirm", "deposit.confirm", "deposit.instruction"};
        List<UnaryOperator<String>> changes = Arrays.asList(r -> r.replace("\"sign\":\"", "\"sign\":\"AAAA"),
                r -> "0000005", r -> { SimCards.takeAway(tag); return r; });
        for (int i = 0; i < 3; i++) {
            HttpServer p = proxy(services[i], changes.get(i));
            try {
                assertNull(services[i], DoDopalHelper.next_recharge(""));
            } finally {
                p.stop(0);
            }
        }
        // Two of the three attempts credited the card (2345 + 2 = 2347), yet none of them gave a
        // result.
        assertEquals(2347, card.balance());
    }
}
