/*
 * Stand-in: the phone's NFC controller talking to a MIFARE Classic card in its field. A
 * Robolectric shadow of MifareClassic (register it with @Config(shadows = ...)) that
 * authenticates and reads blocks of the simulated MifareCard behind the tag.
 */
package stubs.card;

import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;

@Implements(MifareClassic.class)
public class ShadowCardMifareClassic extends ShadowBasicTagTechnology {
    @RealObject
    private MifareClassic realMifare;

    private MifareCard card() throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        MifareCard card = SimCards.mifare(realMifare.getTag());
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card;
    }

    @Implementation
    protected boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) throws IOException {
        return card().authenticate(sectorIndex, key);
    }

    @Implementation
    protected byte[] readBlock(int blockIndex) throws IOException {
        // A block index outside 0-63 is not checked first and ends as an IOException. Android's
        // MifareClassic rejects it up front with IndexOutOfBoundsException.
        byte[] b = card().read(blockIndex);
        if (b == null) {
            throw new IOException("Transceive failed");
        }
        return b;
    }
}
