/*
 * Checks PbocCard against simulated CPU cards through the ShadowCardIsoDep shadow. The cases are a
 * full load of city code, balance, numbers and log; a card removed before loading; a type B tap;
 * and the parsers fed hand-built responses. load wraps PbocCard.load with the test application's
 * resources, so string resources resolve as they do in the app.
 */
package com.lantatix.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.card.CpuCard;
import stubs.card.ShadowCardIsoDep;
import stubs.card.SimCards;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class PbocCardTest {

    private static CardInfo load(Tag tag) {
        return PbocCard.load(IsoDep.get(tag), RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void loadReadsCityNumberBalanceAndLog() {
        CardInfo info = load(SimCards.tap(CpuCard.shaoxing()));
        assertEquals("3120", info.getCard_name());
        assertEquals("23.45", info.getCard_cash());
        assertEquals("000009299000", info.getCard_cashhex());
        assertEquals("3120C3D4", info.getCard_phyno());
        // card_no holds two parts joined by ':'; the checks read fixed slices of each, the card
        // number at characters 24 to 40 of the first part and the city code at 4 to 8 of the
        // second.
        String[] no = info.getCard_no().split(":");
        assertEquals("3120000012345678", no[0].substring(24, 40));
        assertEquals("3120", no[1].substring(4, 8));
        String[] log = info.getCard_morin().split("<br />");
        // Three parts after splitting on <br />: a heading and then two entries, so log[1] is the
        // first entry.
        assertEquals(3, log.length);
        assertEquals("2025-11-11 09:15 -1.50(330600000007)", log[1]);
    }

    @Test
    public void cardLeavingTheFieldIsNoCard() {
        Tag tag = SimCards.tap(CpuCard.hebei());
        SimCards.takeAway(tag);
        // A card gone from the field makes load return null, not a partly filled CardInfo.
        assertNull(load(tag));
    }

    @Test
    public void typeBCardWithoutHistoricalBytesLoads() {
        CardInfo info = DataManager.load(SimCards.tapTypeB(CpuCard.hebei()),
                RuntimeEnvironment.getApplication().getResources());
        // A type B tap has no historical bytes, and the ATS field then reads 0000.
        assertEquals("0000", info.getCard_ats());
        assertEquals("56.78", info.getCard_cash());
    }

    @Test
    public void balanceAndInfoParsing() {
        PbocCard card = new PbocCard(null);
        // 0x3039 is 12345, which is shown with two decimals as 123.45.
        card.parseBalance(new IsoForBase.Response(new byte[] {0, 0, 0x30, 0x39, (byte) 0x90, 0}));
        assertEquals("123.45", card.cash);
        card.cash = null;
        // A two-byte response carries no value, so cash keeps the null set just before.
        card.parseBalance(new IsoForBase.Response(new byte[] {0x6A, (byte) 0x82}));
        assertNull(card.cash);

        // The four bytes at offsets 16 to 19 are 01 00 00 02; read in order they give 0x01000002,
        // and with the last argument true they are reversed to 0x02000001.
        byte[] file15 = new byte[22];
        file15[16] = 0x01;
        file15[19] = 0x02;
        file15[20] = (byte) 0x90;
        card.parseInfo(new IsoForBase.Response(file15), 4, false);
        assertEquals(String.valueOf(0x01000002L), card.data);
        card.parseInfo(new IsoForBase.Response(file15), 4, true);
        assertEquals(String.valueOf(0x02000001L), card.data);
    }

    @Test
    public void logSkipsEmptyRecordsAndIsEmptyWithoutEntries() {
        PbocCard card = new PbocCard(null);
        // Fixed-width hex records. An entry shows the date and minute, a sign taken from the type
        // field, and the amount in hundredths: 00000064 is 100, shown as +1.00, and 0000000A is
        // 10, shown as -0.10. The record with amount 0 is left out.
        String load = "0001000000" + "00000064" + "02" + "000000000009" + "20250102" + "030405";
        String empty = "0002000000" + "00000000" + "06" + "000000000009" + "20250102" + "030405";
        String spend = "0003000000" + "0000000A" + "09" + "000000000009" + "20250103" + "235900";
        card.parseLog(new ArrayList<>(Arrays.asList(load, empty, spend)));
        assertEquals("交易记录<br />2025-01-02 03:04 +1.00(000000000009)"
                + "<br />2025-01-03 23:59 -0.10(000000000009)", card.log);
        // An empty list gives an empty string, without even the heading.
        card.parseLog(new ArrayList<String>());
        assertEquals("", card.log);
    }
}
