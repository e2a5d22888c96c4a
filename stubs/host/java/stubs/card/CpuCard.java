/*
 * Stand-in: a PBOC (JR/T 0025) CPU transit card, as a phone reads it over ISO-DEP. It answers the
 * commands the app sends from its own state: SELECT (MF 3F00 / "1PAY.SYS.DDF01", the wallet
 * application 1001 / A00000000386980701), READ BINARY by SFI (MF: 02, 03, 05, 06; wallet: 15),
 * READ RECORD of the log (SFI 18), GET BALANCE, GET CHALLENGE, INITIALIZE FOR LOAD and CREDIT FOR
 * LOAD. MAC1, MAC2 and TAC (LoadMac.mac(new balance||amount||02||terminal)) use LoadMac, the key
 * the card-service stand-in shares.
 */
package stubs.card;

import static stubs.card.LoadMac.hex;
import static stubs.card.LoadMac.hexOf;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Serializable only so that its Tag's extras can hold it (a Bundle keeps it by reference in process). */
public final class CpuCard implements Serializable {
    private static final byte[] PSE = "1PAY.SYS.DDF01".getBytes();
    private static final byte[] WALLET = hex("A00000000386980701");
    private static final int MF = 0, ADF = 1;

    final byte[] uid;
    /** in the phone's field: SimCards.tap puts it there, takeAway removes it */
    boolean inField;
    final byte[] histBytes = hex("8001F00000000000");
    private final Map<Integer, byte[]> mfFiles = new HashMap<>();
    private final Map<Integer, byte[]> adfFiles = new HashMap<>();
    /** log records, newest first (record 1) */
    private final List<byte[]> log = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int balance;
    private int onlineSeq;
    private int df = MF;
    /** INITIALIZE FOR LOAD waiting for its CREDIT: amount(4) type(1) terminal(6), or null */
    private byte[] pendingLoad;

    /**
     * city: 4 digits (file 05 bytes 2-3); number: 16 digits (file 05 bytes 8-15 and the last 8
     * bytes of the application serial in file 15).
     */
    private CpuCard(String uidHex, String city, String number, int balanceFen) {
        uid = hex(uidHex);
        balance = balanceFen;
        mfFiles.put(0x05, hex("0001" + city + "00000000" + number + "20240101" + zeros(12)));
        mfFiles.put(0x06, hex(city + "0601" + zeros(24)));
        mfFiles.put(0x02, hex("02" + city + zeros(26)));
        mfFiles.put(0x03, hex("03" + city + zeros(26)));
        adfFiles.put(0x15, hex(city + "0000FFFFFFFF" + "0201" + "0000" + number
                + "20240101" + "20341231" + "0000"));
    }

    /** Hebei card: city 0500, number 0500123456789012, 56.78 yuan, three log records. */
    public static CpuCard hebei() {
        CpuCard c = new CpuCard("0500A1B2", "0500", "0500123456789012", 5678);
        c.addLog(5000, 0x02, "000000000001", "20251201", "083000");
        c.addLog(200, 0x06, "130000000101", "20251203", "175500");
        c.addLog(120, 0x06, "130000000102", "20251205", "071200");
        return c;
    }

    /** Shaoxing card: city 3120, number 3120000012345678, 23.45 yuan, two log records. */
    public static CpuCard shaoxing() {
        CpuCard c = new CpuCard("3120C3D4", "3120", "3120000012345678", 2345);
        c.addLog(3000, 0x02, "000000000002", "20251110", "120000");
        c.addLog(150, 0x06, "330600000007", "20251111", "091500");
        return c;
    }

    public int balance() {
        return balance;
    }

    /** Adds a log record as the newest one (record 1). */
    private void addLog(int amountFen, int type, String terminal, String date, String time) {
        log.add(0, hex(String.format("%04X000000%08X%02X", log.size() + 1, amountFen, type)
                + terminal + date + time));
    }

    /** One command APDU in, the response (data + status word) out. */
    synchronized byte[] process(byte[] apdu) {
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        if (cla == 0x00 && ins == 0xA4) {
            return select(p1, data);
        }
        if (cla == 0x00 && ins == 0xB0 && (p1 & 0x80) != 0) {
            byte[] f = (df == MF ? mfFiles : adfFiles).get(p1 & 0x1F);
            // The reply always runs from the offset to the end of the file, whatever Le asks for,
            // and an offset past the end gives 6A82. An ISO 7816 card returns the number of bytes
            // Le asks for and answers a bad offset with 6B00.
            return f == null || p2 > f.length ? sw(0x6A82) : ok(Arrays.copyOfRange(f, p2, f.length));
        }
        if (cla == 0x00 && ins == 0xB2 && (p2 >> 3) == 0x18) {
            if (df != ADF) {
                return sw(0x6A82);
            }
            return p1 < 1 || p1 > log.size() ? sw(0x6A83) : ok(log.get(p1 - 1));
        }
        if (cla == 0x00 && ins == 0x84) {
            // This always gives 4 bytes, whatever Le asks for; a PBOC card returns the 4 or 8
            // bytes that Le requests.
            byte[] r = new byte[4];
            random.nextBytes(r);
            return ok(r);
        }
        if (cla == 0x80 && ins == 0x5C) {
            return df != ADF ? sw(0x6A82) : ok(ByteBuffer.allocate(4).putInt(balance).array());
        }
        if (cla == 0x80 && ins == 0x50 && p1 == 0x00 && p2 == 0x02 && data.length == 11) {
            return initializeForLoad(data);
        }
        if (cla == 0x80 && ins == 0x52 && data.length == 11) {
            return creditForLoad(data);
        }
        // An unknown class byte also ends here with 6D00, where ISO 7816 answers an unsupported
        // class with 6E00.
        return sw(0x6D00);
    }

    private byte[] select(int p1, byte[] data) {
        if (p1 == 0x04 && (Arrays.equals(data, PSE))) {
            df = MF;
        } else if (p1 == 0x04 && Arrays.equals(data, WALLET)) {
            df = ADF;
        } else if (p1 == 0x00 && Arrays.equals(data, hex("3F00"))) {
            df = MF;
        } else if (p1 == 0x00 && Arrays.equals(data, hex("1001"))) {
            df = ADF;
        } else {
            return sw(0x6A82);
        }
        pendingLoad = null;
        // Every SELECT that succeeds answers with the status word alone. A real card returns the
        // FCI template of the selected file ahead of 9000.
        return sw(0x9000);
    }

    /** data: key index(1) amount(4) terminal(6) */
    private byte[] initializeForLoad(byte[] data) {
        if (df != ADF) {
            return sw(0x6985);
        }
        byte[] bal = ByteBuffer.allocate(4).putInt(balance).array();
        pendingLoad = ByteBuffer.allocate(11).put(data, 1, 4).put((byte) 0x02).put(data, 5, 6).array();
        byte[] mac1 = LoadMac.mac(ByteBuffer.allocate(15).put(bal).put(pendingLoad).array());
        byte[] rnd = new byte[4];
        random.nextBytes(rnd);
        return ok(ByteBuffer.allocate(16).put(bal).putShort((short) onlineSeq).put((byte) 0x01)
                .put((byte) 0x00).put(rnd).put(mac1).array());
    }

    /** data: date(4) time(3) MAC2(4) */
    private byte[] creditForLoad(byte[] data) {
        byte[] load = pendingLoad;
        pendingLoad = null;
        if (load == null) {
            return sw(0x6985);
        }
        byte[] mac2 = LoadMac.mac(ByteBuffer.allocate(18).put(load).put(data, 0, 7).array());
        if (!Arrays.equals(mac2, Arrays.copyOfRange(data, 7, 11))) {
            return sw(0x9302);
        }
        int amount = ByteBuffer.wrap(load, 0, 4).getInt();
        balance += amount;
        onlineSeq++;
        String dt = hexOf(Arrays.copyOfRange(data, 0, 7));
        addLog(amount, 0x02, hexOf(Arrays.copyOfRange(load, 5, 11)), dt.substring(0, 8), dt.substring(8));
        byte[] tac = LoadMac.mac(ByteBuffer.allocate(15).putInt(balance).put(load).array());
        return ok(tac);
    }

    private static byte[] ok(byte[] d) {
        return ByteBuffer.allocate(d.length + 2).put(d).putShort((short) 0x9000).array();
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static String zeros(int n) {
        return "0".repeat(n);
    }
}
