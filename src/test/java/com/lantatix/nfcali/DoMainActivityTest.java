/*
 * Drives DoMainActivity the way a caller would. CheckCallback.execute starts it from a host
 * activity, a simulated tag arrives through onNewIntent, and the screen is then torn down; the
 * listener stores its result in received. The tests cover the number a CPU card gives for each
 * city, the colon-joined blocks of a Mifare Classic card, blocks that cannot be read,
 * authentication against a removed card, the sliding drawer's measurement and the toast for an
 * unreadable card. Shadows for IsoDep and MifareClassic answer from the simulated cards.
 */
package com.lantatix.nfcali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.lantatix.mfc.BaseMTag;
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
import org.robolectric.util.ReflectionHelpers;

import stubs.card.CpuCard;
import stubs.card.MifareCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.ShadowCardMifareClassic;
import stubs.card.SimCards;

/** A caller asks for a card through CheckCallback; DoMainActivity reads the tapped card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardMifareClassic.class})
public class DoMainActivityTest {
    // Set by the success callback; null means no result came back.
    private String received;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Before every test, the NFC feature is reported present and the default adapter enabled.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true);
        // CardIso.add_card is static, so it is cleared to keep an earlier test's value out.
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
        // execute only starts an intent; Robolectric records it, and that intent builds the screen
        // under test.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DoMainActivity.class, started).setup();
    }

    private String tap(Tag tag) {
        received = null;
        ActivityController<DoMainActivity> c = open();
        // The tag reaches the running screen as a new intent.
        c.newIntent(SimCards.intent(c.get(), DoMainActivity.class, tag));
        // received is read only after the screen has been paused, stopped and destroyed.
        c.pause().stop().destroy();
        return received;
    }

    @Test
    public void cpuCardGivesTheNumberOfItsCity() {
        // Each card gives the number under its own city's rule, matching the number
        // DoCheckActivityTest shows.
        assertEquals("0500123456789012", tap(SimCards.tap(CpuCard.hebei())));
        assertEquals("3120000012345678", tap(SimCards.tap(CpuCard.shaoxing())));
    }

    @Test
    public void mifareCardGivesItsBlocks() {
        MifareCard card = MifareCard.sample();
        String data = tap(SimCards.tap(card));
        // Nine colon-separated parts: part 0 is block 0 as 32 hex digits, part 4 is a data block,
        // and part 8 is the first 16 digits of part 4.
        String[] parts = data.split(":");
        assertEquals(9, parts.length);
        assertEquals("1a2b3c4d400804006263646566676869", parts[0]);
        assertEquals("31000123456789010000000000000000", parts[4]);
        assertEquals("3100012345678901", parts[8]);
    }

    @Test
    public void mifareBlockReadingNothingGivesNull() {
        // An unreadable block shows as the text null, while readable ones such as part 5 still
        // come through; part 8, taken from part 4, is null too.
        String[] parts = tap(SimCards.tap(MifareCard.lockedBlock4())).split(":");
        assertEquals("null", parts[0]);
        assertEquals("null", parts[4]);
        assertEquals("00000000000000000000000000001388", parts[5]);
        assertEquals("null", parts[8]);
    }

    @Test
    public void failedMifareAuthenticationOrReadGivesNoStaleResult() throws Exception {
        Tag tag = SimCards.tap(MifareCard.sample());
        MifareClassic mfc = MifareClassic.get(tag);
        mfc.connect();
        BaseMTag.Tag t = new BaseMTag.Tag(mfc);
        // Sector 0 opens with the standard MIFARE application-directory key and block 1 then reads
        // 16 bytes, while block 4, in sector 1, gives null instead of throwing.
        assertTrue(t.authenticateSectorWithKeyA(0, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY));
        assertEquals(16, t.readBlock(1).length);
        assertNull(t.readBlock(4));
        SimCards.takeAway(tag);
        // Once the card has left, authentication returns false instead of throwing.
        assertFalse(t.authenticateSectorWithKeyA(1, new byte[6]));
    }

    @Test
    public void drawerReadsOrientationAndTopOffsetOfItsLayout() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes make a horizontal drawer with a 10 dp top offset; onFinishInflate is
        // called by reflection so the handle and content are bound by id, as inflation would do.
        WrapSlidingDrawer d = new WrapSlidingDrawer(a, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.handle, "@id/chat_flip")
                .addAttribute(android.R.attr.content, "@id/iv_samplecard_animation")
                .addAttribute(android.R.attr.orientation, "horizontal")
                .addAttribute(android.R.attr.topOffset, "10dp").build());
        View handle = new View(a);
        ImageView content = new ImageView(a);
        handle.setId(R.id.chat_flip);
        content.setId(R.id.iv_samplecard_animation);
        content.setMinimumWidth(100);
        content.setMinimumHeight(50);
        d.addView(handle, new ViewGroup.LayoutParams(20, 30));
        d.addView(content);
        ReflectionHelpers.callInstanceMethod(SlidingDrawer.class, d, "onFinishInflate");
        int atMost = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        d.measure(atMost, atMost);
        // The horizontal width is handle 20 + top offset 10 + content minimum 100 = 130, and the
        // height is the content's 50, which is taller than the handle's 30.
        assertEquals(20 + 10 + 100, d.getMeasuredWidth());
        assertEquals(50, d.getMeasuredHeight());
    }

    @Test
    public void unreadableCardGivesToastAndNoCallback() {
        ActivityController<DoMainActivity> c = open();
        assertNull(ShadowToast.getTextOfLatestToast());
        Tag tag = SimCards.tap(CpuCard.hebei());
        SimCards.takeAway(tag);
        c.newIntent(SimCards.intent(c.get(), DoMainActivity.class, tag));
        // A card removed before it is read gives the read-failure toast and no callback, and the
        // screen stays open for another tap.
        assertEquals("读卡失败", ShadowToast.getTextOfLatestToast());
        assertNull(received);
        assertTrue(!c.get().isFinishing());
    }
}
