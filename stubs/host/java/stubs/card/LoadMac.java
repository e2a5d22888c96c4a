/*
 * Stand-in: the load key that a transit card's issuer shares between its cards and its card
 * service. The simulated CPU card (stubs.card) and the card-service stand-in (stubs.cardservice)
 * both compute MAC1 and MAC2 of a load with it.
 */
package stubs.card;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;

public final class LoadMac {
    private static final byte[] KEY = "lorroren-load-key-0001".getBytes(StandardCharsets.US_ASCII);

    private LoadMac() {
    }

    /** MAC1: balance(4) amount(4) type(1, 0x02) terminal(6); MAC2: amount(4) type(1) terminal(6) date(4) time(3). */
    public static byte[] mac(byte[] data) {
        try {
            // Each MAC is the first 4 bytes of an HMAC-SHA256 under one fixed key. PBOC cards
            // instead compute MAC1, MAC2 and TAC with session keys from a block cipher.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] full = mac.doFinal(data);
            byte[] out = new byte[4];
            System.arraycopy(full, 0, out, 0, 4);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
