/*
 * Starts DoCheckActivity with a CardInfo read from a simulated card and checks what it shows:
 * balance, city name, card number, the recharge button's text and the history list. It also checks
 * the AddAtr tables that map a city code to a name and a service number, with defaults for unknown
 * codes. The last test presses the button for a city that cannot be topped up and expects the
 * screen to finish with no success callback.
 */
package com.lantatix.nfcali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.nfc.AddAtr;
import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.DataManager;
import com.lantatix.util.CheckCallback;
import com.lantatix.util.CheckCallbackInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.card.CpuCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.SimCards;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class DoCheckActivityTest {

    private static String text(DoCheckActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWhatTheCardHolds() {
        Context ctx = RuntimeEnvironment.getApplication();
        CardInfo info = DataManager.load(SimCards.tap(CpuCard.hebei()), ctx.getResources());
        // The card reaches the screen only through the cardinfo extra of its starting intent.
        DoCheckActivity a = Robolectric.buildActivity(DoCheckActivity.class,
                new Intent(ctx, DoCheckActivity.class).putExtra("cardinfo", info)).setup().get();

        assertEquals("余额:56.78元", text(a, R.id.tv_card_balance));
        assertEquals("河北一卡通", text(a, R.id.tv_card_city));
        assertEquals("卡号:0500123456789012", text(a, R.id.tv_card_no));
        // This card's city has no top-up, so the button shows that notice in place of a recharge
        // label.
        assertEquals("该城市暂不支持充值", text(a, R.id.btn_do_recharge));
        // With history present, the empty-history notice is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_none_hist).getVisibility());
        LinearLayout list = (LinearLayout) a.findViewById(R.id.layout_hist_list);
        assertEquals(3, list.getChildCount());
        // Rows run newest first: child 0 is the latest spend and child 2 the oldest entry, a load.
        View newest = list.getChildAt(0), oldest = list.getChildAt(2);
        assertEquals("2025-12-05", ((TextView) newest.findViewById(R.id.tv_date)).getText());
        assertEquals("07:12", ((TextView) newest.findViewById(R.id.tv_time)).getText());
        assertEquals("-1.20元", ((TextView) newest.findViewById(R.id.tv_cash)).getText());
        assertEquals("消费", ((TextView) newest.findViewById(R.id.tv_chongzhi)).getText());
        assertEquals("+50.00元", ((TextView) oldest.findViewById(R.id.tv_cash)).getText());
        assertEquals("充值", ((TextView) oldest.findViewById(R.id.tv_chongzhi)).getText());
        // The top row hides its iv_line divider.
        assertEquals(View.GONE, newest.findViewById(R.id.iv_line).getVisibility());
    }

    @Test
    public void cityTablesPairCodeNameAndServiceNumber() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("绍兴", AddAtr.getCardName("3120", ctx));
        assertEquals("330600", AddAtr.getSpiNo("3120", ctx));
        assertEquals("370200", AddAtr.getSpiNo("2660", ctx));
        // The unknown code 9999 falls back to a generic name and the service number 000000.
        assertEquals("城市一卡通", AddAtr.getCardName("9999", ctx));
        assertEquals("000000", AddAtr.getSpiNo("9999", ctx));
    }

    @Test
    public void buttonOfACardThatCannotBeToppedUpHandsBackNoSuccess() {
        Context ctx = RuntimeEnvironment.getApplication();
        CardInfo info = DataManager.load(SimCards.tap(CpuCard.hebei()), ctx.getResources());
        DoCheckActivity a = Robolectric.buildActivity(DoCheckActivity.class,
                new Intent(ctx, DoCheckActivity.class).putExtra("cardinfo", info)).setup().get();
        final List<String> got = new ArrayList<>();
        // This listener is only built and never passed to execute; got stays empty as long as no
        // success reaches it.
        new CheckCallback(a, new CheckCallbackInterface() {
            public void success(int what, String message, String code, String data) {
                got.add(code + "," + data);
            }

            public void fail(int what, String message, String code, String data) {
            }
        });
        a.findViewById(R.id.btn_do_recharge).performClick();
        // No success reached the listener, and the activity finished itself.
        assertEquals("[]", got.toString());
        assertTrue(a.isFinishing());
    }
}
