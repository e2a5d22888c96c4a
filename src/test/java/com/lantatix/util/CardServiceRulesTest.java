/*
 * Checks the card service helpers on fixed inputs: how a reply's signature is checked, how an
 * unreadable reply is parsed, how an APDU list is cut, the empty-list case and yuan-to-fen
 * conversion. Each test calls a static helper directly, and only the in_apdu calls depend on
 * static fields set beforehand.
 */
package com.lantatix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lantatix.cardserve.CardServiceMa;
import com.lantatix.cardserve.GetMessageForCharge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cardservice.CardService;

/** The rules the card service jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CardServiceRulesTest {

    /**
     * The signature is added as a field of its own after the others, so the text it covers is the
     * remaining fields.
     */
    private static String reply(String fields, String sign) {
        return "{" + fields + ",\"sign\":\"" + sign + "\"}";
    }

    @Test
    public void replyCountsOnlyWithTheServiceSignatureOverItsFields() {
        String fields = "\"apdu\":\"01000A805C000204\",\"biz_result_code\":\"000000\",\"service\":\"dodopal.citycard.verify\"";
        // The signed text holds the same three fields as name=value pairs joined by &, without the
        // sign field; verifyReply accepts a signature over exactly this text.
        String signed = CardService.sign("apdu=01000A805C000204&biz_result_code=000000&service=dodopal.citycard.verify");
        assertTrue(DoDopalHelper.verifyReply(GetMessageForCharge.parse(reply(fields, signed))));
        // a field changed after signing, no signature, or one made with the app's own key
        assertFalse(DoDopalHelper.verifyReply(GetMessageForCharge.parse(reply(fields.replace("000000", "000001"), signed))));
        assertFalse(DoDopalHelper.verifyReply(GetMessageForCharge.parse("{" + fields + "}")));
        assertFalse(DoDopalHelper.verifyReply(GetMessageForCharge.parse(reply(fields,
                com.lantatix.cardserve.RSASignatureExample.sign("apdu=01000A805C000204&biz_result_code=000000&service=dodopal.citycard.verify")))));
    }

    @Test
    public void unreadableReplyGivesEmptyMessageThatFailsTheCheck() {
        // Text that is not JSON still yields a message object with its fields left null.
        CardServiceMa message = GetMessageForCharge.parse("0000005");
        assertNull(message.getBiz_result_code());
        assertNull(message.getApdu());
        assertFalse(DoDopalHelper.verifyReply(message));
    }

    @Test
    public void apduListIsCutIntoTagLengthAndCommand() {
        // The first entry has tag 00, length 0E and a command of 14 characters (0x0E = 14). Only
        // that first entry is returned and the second is ignored.
        String list = "000E00A40000021001" + "0020805000020B0100000000000000000000";
        assertArrayEquals(new String[] {"00", "0E", "00A40000021001"}, InteApdu.cardKeyRequest(list));
    }

    @Test
    public void emptyApduListGivesNoCardReply() {
        // Each class's in_apdu reads its own static field, so both are set before the calls; an
        // empty list gives null from both.
        InteApdu.Apdu1 = "00";
        assertNull(InteApdu.in_apdu(""));
        DoDopalHelper.apdu1 = "00";
        assertNull(DoDopalHelper.in_apdu(""));
    }

    @Test
    public void yuanBecomeFen() {
        assertEquals("2345", DoDopalUtils.changeY2F("23.45"));
        assertEquals("2340", DoDopalUtils.changeY2F("23.4"));
        assertEquals("2300", DoDopalUtils.changeY2F("23"));
        assertEquals("2300", DoDopalUtils.changeY2F("23."));
        // The currency sign and grouping comma are dropped, and the third decimal is cut rather
        // than rounded, so 1234.567 gives 123456 and not 123457.
        assertEquals("123456", DoDopalUtils.changeY2F("￥1,234.567"));
    }
}
