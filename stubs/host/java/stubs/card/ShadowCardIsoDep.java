/*
 * Stand-in: the phone's NFC controller talking ISO-DEP to a card in its field. A Robolectric
 * shadow of IsoDep (register it with @Config(shadows = ...)) whose transceive hands each APDU to
 * the simulated CpuCard behind the tag; a card no longer in the field is a lost tag.
 */
package stubs.card;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;

@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowBasicTagTechnology {
    @RealObject
    private IsoDep realIsoDep;

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        CpuCard card = SimCards.cpu(realIsoDep.getTag());
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        // The APDU reaches the card with no check against getMaxTransceiveLength(), which Android
        // enforces with an IOException.
        return card.process(data);
    }
}
