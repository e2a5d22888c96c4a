/*
 * Stand-in: a MIFARE Classic 1K card (4-byte UID) as a phone reads it. Each sector has its key A;
 * a block can be read only after its sector was authenticated with that key. Sector 0 uses the
 * MAD key, sector 1 the key derived from the UID (UID followed by its first two bytes).
 */
package stubs.card;

import android.nfc.tech.MifareClassic;

import java.io.Serializable;
import java.util.Arrays;

/** Serializable only so that its Tag's extras can hold it (a Bundle keeps it by reference in process). */
public final class MifareCard implements Serializable {
    final byte[] uid;
    boolean inField;
    /**
     * The sector trailers stay all zero and no access bits are read from them. On a real MIFARE
     * Classic card, the last block of each sector holds the keys and the access bits that decide
     * reads.
     */
    private final byte[][] blocks = new byte[64][16];
    private final byte[][] keysA = new byte[16][];
    private int authSector = -1;
    /** a block whose access bits deny reading it, or -1 */
    private int lockedBlock = -1;

    private MifareCard(String uidHex) {
        uid = LoadMac.hex(uidHex);
        for (int s = 0; s < 16; s++) {
            keysA[s] = MifareClassic.KEY_DEFAULT;
        }
        keysA[0] = MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY;
        keysA[1] = LoadMac.hex(uidHex + uidHex.substring(0, 4));
        blocks[0] = LoadMac.hex(uidHex + "400804006263646566676869");
    }

    /** A card whose sector 1 holds the card number 3100012345678901 in block 4. */
    public static MifareCard sample() {
        MifareCard c = new MifareCard("1A2B3C4D");
        c.blocks[4] = LoadMac.hex("31000123456789010000000000000000");
        c.blocks[5] = LoadMac.hex("00000000000000000000000000001388");
        return c;
    }

    /** The sample card with sector 0 left on the default key (the MAD key fails), block 4 unreadable. */
    public static MifareCard lockedBlock4() {
        MifareCard c = sample();
        c.keysA[0] = MifareClassic.KEY_DEFAULT;
        c.lockedBlock = 4;
        return c;
    }

    synchronized boolean authenticate(int sector, byte[] keyA) {
        authSector = Arrays.equals(keysA[sector], keyA) ? sector : -1;
        return authSector == sector;
    }

    synchronized byte[] read(int block) {
        return block / 4 == authSector && block != lockedBlock ? blocks[block].clone() : null;
    }
}
