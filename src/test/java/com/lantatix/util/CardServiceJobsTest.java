package com.lantatix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.DataManager;
import com.lantatix.nfcali.DoCheckActivity;
import com.lantatix.nfcali.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    private static CardService service;
    private CpuCard card;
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
        DoDopalHelper.URL = System.getProperty("card.service.url");
        InteApdu.Apdu1 = "";
        card = CpuCard.shaoxing();
        CardInfo info = DataManager.load(SimCards.tap(card), RuntimeEnvironment.getApplication().getResources());
        check = Robolectric.buildActivity(DoCheckActivity.class, new Intent().putExtra("cardinfo", info)).setup().get();
        caller = new CheckCallback(check, new CheckCallbackInterface() {
            public void success(int what, String orderId, String resultCode, String allAmount) {
                callback.add(orderId + "," + resultCode + "," + allAmount);
            }

            public void fail(int what, String orderId, String resultCode, String allAmount) {
            }
        });
        awaitReply();
    }

    /** Runs the main looper until the progress dialog of the request has been shown and closed. */
    private static void awaitReply() throws InterruptedException {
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
        ShadowDialog.reset();
        Robolectric.buildActivity(com.lantatix.nfcali.DoRechargeActivity.class, next).setup();
        awaitReply();
    }

    @Test
    public void checkKeepsTheApduListAndTheButtonHandsBackTheCard() {
        assertTrue(InteApdu.Apdu1, InteApdu.Apdu1.startsWith("02000E00A40000021001"));
        check.findViewById(R.id.btn_do_recharge).performClick();
        assertEquals(1, callback.size());
        assertTrue(callback.get(0), callback.get(0).startsWith("验卡成功,000000,"));
        assertTrue(callback.get(0), callback.get(0).contains("|8001F00000000000|3120C3D4|2345|"));
    }

    @Test
    public void topUpCreditsTheOrderAmountAndTheServiceRecordsIt() throws Exception {
        topUp();
        assertEquals(2346, card.balance());
        CardInfo reread = DataManager.load(SimCards.tap(card), RuntimeEnvironment.getApplication().getResources());
        assertEquals("23.46", reread.getCard_cash());
        List<Map<String, String>> loads = service.loads();
        assertEquals(1, loads.size());
        assertEquals("1", loads.get(0).get("ord_amt"));
        assertEquals("2346", loads.get(0).get("card_balance"));
        assertEquals("3120C3D4", loads.get(0).get("card_no"));
    }

    @Test
    public void replyWithTamperedSignatureIsRefusedAndTheCardNotCredited() throws Exception {
        HttpServer tamper = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String real = DoDopalHelper.URL;
        tamper.createContext("/", ex -> {
            byte[] body;
            try (InputStream in = new URL(real + ex.getRequestURI().getRawQuery()).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                        .replace("\"sign\":\"", "\"sign\":\"AAAA").getBytes(StandardCharsets.US_ASCII);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        tamper.start();
        int before = service.loads().size();
        try {
            DoDopalHelper.URL = "http://127.0.0.1:" + tamper.getAddress().getPort() + "/?";
            topUp();
        } finally {
            tamper.stop(0);
        }
        assertEquals(2345, card.balance());
        assertEquals(before, service.loads().size());
    }
}
