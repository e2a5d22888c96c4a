/*
 * Pins the card-number rules of BackCardNo, CardUtil and CardNumUtil with hex strings whose pairs
 * give their own position. Pairs in S1 count from 00 to 27, and pairs in S2 run A0 to A9, B0 to B9
 * and C0 to C7, so each expected value shows which slice a city code picks.
 */
package com.lantatix.nfcali;

import static org.junit.Assert.assertEquals;

import com.lantatix.util.DoDopalHelper;

import org.junit.Test;

/** Where each city's card number lies in files 05 (s1) and 15 (s2), and its check digits. */
public class CardNoRulesTest {
    private static final String S1 = "00010203040506070809101112131415161718192021222324252627";
    private static final String S2 = "A0A1A2A3A4A5A6A7A8A9B0B1B2B3B4B5B6B7B8B9C0C1C2C3C4C5C6C7";

    @Test
    public void backCardNoPicksByCityCode() {
        // E.g. 3610 takes S1 characters 40 to 56, which read 20 to 27; the B2 to B9 results are S2
        // characters 24 to 40.
        assertEquals("2021222324252627", BackCardNo.backCardNo("3610", S1, S2));
        assertEquals("1213141516171819", BackCardNo.backCardNo("4000", S1, S2));
        assertEquals("B2B3B4B5B6B7B8B9", BackCardNo.backCardNo("0500", S1, S2));
        assertEquals("B2B3B4B5B6B7B8B9", BackCardNo.backCardNo("3120", S1, S2));
        assertEquals("B0B1B2B3B4B5B6B7B8B9", BackCardNo.backCardNo("3150", S1, S2));
        assertEquals("B0B1B2B3B4B5B6B7B8B9", BackCardNo.backCardNo("3140", S1, S2));
        // last 8 hex digits of s1[16,32) as decimal, padded to 8
        assertEquals("00000123", BackCardNo.backCardNo("3300", "0000000000000000000000000000007B", S2));
        // An unknown or null city code gives an empty string, not an exception.
        assertEquals("", BackCardNo.backCardNo("9999", S1, S2));
        assertEquals("", BackCardNo.backCardNo(null, S1, S2));
    }

    @Test
    public void qingdaoAndInnerNumbers() {
        String s2 = "000000000000000000000000123456780000007B";
        // 12345678 + 00000123 (decimal of 7B), first 4 dropped, then 4 check digits
        assertEquals("5678000001237354", BackCardNo.backCardNo("2660", "", s2));
        // The inner number is the same join of 12345678 and 00000123, without the dropped digits
        // or the check digits.
        assertEquals("1234567800000123", BackCardNo.backInNo("2660", "", s2));
        assertEquals("1011121314151617", BackCardNo.backInNo("3610", S1, S2));
        assertEquals("B2B3B4B5B6B7B8B9", BackCardNo.backInNo("3150", S1, S2));
    }

    @Test
    public void cardNumMapsDigitsThroughFourTables() {
        // checkCode turns a string of decimal digits into four check digits; the next test shows
        // that any other character raises NumberFormatException.
        assertEquals("0852", CardNumUtil.checkCode("0"));
        assertEquals("3777", CardNumUtil.checkCode("12"));
    }

    @Test(expected = NumberFormatException.class)
    public void cardNumRejectsNonDigits() {
        CardNumUtil.checkCode("1A");
    }

    @Test
    public void cardUtilPicksByServiceCityNumber() {
        // CardUtil reads the static DoDopalHelper.city_nu, so each assignment changes the rule for
        // the calls after it; e.g. 330600 takes S1 characters 16 to 32.
        DoDopalHelper.city_nu = "330600";
        assertEquals("0809101112131415", CardUtil.backCardNo(S1, S2));
        assertEquals("A8A9B0B1B2B3B4B5", CardUtil.backInNo(S1, S2));
        DoDopalHelper.city_nu = "360100";
        assertEquals("00000000" + "00000123", CardUtil.backCardNo("0000000000000000000000000000007B", S2));
        DoDopalHelper.city_nu = "350200";
        assertEquals("2021222324252627", CardUtil.backCardNo(S1, S2));
        assertEquals("1011121314151617", CardUtil.backInNo(S1, S2));
        // With null the result is empty, and the static is left null so no city carries into other
        // tests.
        DoDopalHelper.city_nu = null;
        assertEquals("", CardUtil.backCardNo(S1, S2));
    }
}
