package com.lantatix.nfcali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.lantatix.nfc.CardIso;
import com.lantatix.util.CheckCallback;
import com.lantatix.util.CheckCallbackInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.card.CpuCard;
import stubs.card.MifareCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.ShadowCardMifareClassic;
import stubs.card.SimCards;

/** A caller asks for a card through CheckCallback; DoMainActivity reads the tapped card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardMifareClassic.class})
public class DoMainActivityTest {
    private String received;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true);
        CardIso.add_card = "";
    }

    /** CheckCallback.execute opens DoMainActivity; the result goes to the listener. */
    private ActivityController<DoMainActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CheckCallback(host, new CheckCallbackInterface() {
            public void success(int what, String orderId, String resultCode, String allAmount) {
                received = allAmount;
            }

            public void fail(int what, String orderId, String resultCode, String allAmount) {
            }
        }).execute("app_id=bestpay");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DoMainActivity.class, started).setup();
    }

    private String tap(Tag tag) {
        received = null;
        ActivityController<DoMainActivity> c = open();
        c.newIntent(SimCards.intent(c.get(), DoMainActivity.class, tag));
        c.pause().stop().destroy();
        return received;
    }

    @Test
    public void cpuCardGivesTheNumberOfItsCity() {
        assertEquals("0500123456789012", tap(SimCards.tap(CpuCard.hebei())));
        assertEquals("3120000012345678", tap(SimCards.tap(CpuCard.shaoxing())));
    }

    @Test
    public void mifareCardGivesItsBlocks() {
        MifareCard card = MifareCard.sample();
        String data = tap(SimCards.tap(card));
        String[] parts = data.split(":");
        assertEquals(9, parts.length);
        assertEquals("1a2b3c4d0408040062636465666768696a", parts[0]);
        assertEquals("31000123456789010000000000000000", parts[4]);
        assertEquals("3100012345678901", parts[8]);
    }

    @Test
    public void unreadableCardOrNoCardGivesToastAndNoCallback() {
        ActivityController<DoMainActivity> c = open();
        assertEquals("请重新贴卡", ShadowToast.getTextOfLatestToast());
        Tag tag = SimCards.tap(CpuCard.hebei());
        SimCards.takeAway(tag);
        c.newIntent(SimCards.intent(c.get(), DoMainActivity.class, tag));
        assertEquals("读卡失败", ShadowToast.getTextOfLatestToast());
        assertNull(received);
        assertTrue(!c.get().isFinishing());
    }
}
