/*
 * Drives DoDopalUtils.iPay against local sockets to check its progress dialog and its cancel path.
 * A handler on the main looper collects each message's what code, and the tests idle that looper
 * and poll until code 402 arrives. iPay reads its server address and card fields from static
 * DoDopalHelper fields, so these are set before the call.
 */
package com.lantatix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantatix.nfcali.DodopalCity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoDopalBaseTest {

    @Test
    public void progressShowsWhileTheRequestRunsAndCancellingSendsPayCancel() throws Exception {
        // The handler runs on the main looper, so this list fills only while the test idles it.
        final List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a service that takes the connection and never answers keeps the request running
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DoDopalHelper.URL = "http://127.0.0.1:" + silent.getLocalPort() + "/?";
            DoDopalHelper.city_nu = "500100";
            DoDopalHelper.card_cash = "100";
            DoDopalHelper.card_nu_spi = "0500A1B2";
            new DoDopalUtils(activity).iPay(0, new DodopalCity(), DoDopalId.PAY_REQUEST, handler);
            // Idling runs the posted work that shows the progress dialog.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            // Cancelling the dialog posts PAY_CANCEL before any other code, as the next assertion
            // reads it as the first one received.
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(DoDopalId.PAY_CANCEL, (int) got.get(0));
        }
        // the request fails once the socket is closed; the worker still reports its result
        for (int i = 0; i < 500 && !got.contains(402); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(got.toString(), got.contains(402));
    }

    @Test
    public void requestAfterACancelledOneRunsAgain() throws Exception {
        final List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        DoDopalUtils utils = new DoDopalUtils(Robolectric.buildActivity(Activity.class).setup().get());
        DoDopalHelper.URL = "http://127.0.0.1:1/?"; // refused at once
        for (int request = 0; request < 2; request++) {
            // The list is cleared each round, so the final check sees only the codes of the second
            // request.
            got.clear();
            utils.iPay(0, new DodopalCity(), DoDopalId.PAY_REQUEST, handler);
            shadowOf(Looper.getMainLooper()).idle();
            if (request == 0) {
                // Only the first request is cancelled. The second must still reach 402, so a
                // cancel must not stop later calls.
                ShadowDialog.getLatestDialog().cancel();
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < 100 && !got.contains(402); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(got.toString(), got.contains(402));
    }
}
