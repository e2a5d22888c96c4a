/*
 * Stand-in: the NFC field of the phone and the tap of a transit card. tap() puts a simulated card
 * in the field and gives the android.nfc.Tag the NFC service would dispatch (the card rides in the
 * Tag's NfcA extras, or NfcB for a type B card, so the shadows ShadowCardIsoDep and
 * ShadowCardMifareClassic find it without any static state); intent() wraps the Tag in the
 * ACTION_TECH_DISCOVERED intent that foreground dispatch delivers.
 */
package stubs.card;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.Serializable;

public final class SimCards {
    private static final String CARD = "stubs.card";

    private SimCards() {
    }

    /** Puts the CPU card in the field; its Tag offers NfcA (SAK 0x20) and IsoDep. */
    public static Tag tap(CpuCard card) {
        card.inField = true;
        Bundle iso = new Bundle();
        iso.putByteArray(IsoDep.EXTRA_HIST_BYTES, card.histBytes);
        return Tag.createMockTag(card.uid, new int[] {TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[] {nfcA((short) 0x20, card), iso}, 1L);
    }

    /** Puts the CPU card in the field as a type B card: NfcB and IsoDep, without historical bytes. */
    public static Tag tapTypeB(CpuCard card) {
        card.inField = true;
        Bundle b = new Bundle();
        b.putSerializable(CARD, card);
        // The IsoDep extras are empty, so getHiLayerResponse() gives null; a type B card that
        // Android reads carries its higher-layer response there.
        return Tag.createMockTag(card.uid, new int[] {TagTechnology.NFC_B, TagTechnology.ISO_DEP},
                new Bundle[] {b, new Bundle()}, 3L);
    }

    /** Puts the MIFARE Classic card in the field; its Tag offers NfcA (SAK 0x08) and MifareClassic. */
    public static Tag tap(MifareCard card) {
        card.inField = true;
        return Tag.createMockTag(card.uid, new int[] {TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[] {nfcA((short) 0x08, card), new Bundle()}, 2L);
    }

    /** The card leaves the field: further commands to its Tag fail as a lost tag. */
    public static void takeAway(Tag tag) {
        Object c = card(tag);
        if (c instanceof CpuCard) {
            ((CpuCard) c).inField = false;
        } else if (c instanceof MifareCard) {
            ((MifareCard) c).inField = false;
        }
    }

    /** The intent foreground dispatch delivers to the activity for this tag. */
    public static Intent intent(Context context, Class<?> activity, Tag tag) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setClass(context, activity)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId());
    }

    private static Bundle nfcA(short sak, Serializable card) {
        Bundle b = new Bundle();
        b.putShort(NfcA.EXTRA_SAK, sak);
        b.putByteArray(NfcA.EXTRA_ATQA, new byte[] {0x04, 0x00});
        b.putSerializable(CARD, card);
        return b;
    }

    private static Object card(Tag tag) {
        Bundle b = tag.getTechExtras(TagTechnology.NFC_A);
        if (b == null) {
            b = tag.getTechExtras(TagTechnology.NFC_B);
        }
        return b == null ? null : b.getSerializable(CARD);
    }

    /** The CPU card behind the tag while it is in the field, else null. */
    static CpuCard cpu(Tag tag) {
        Object c = card(tag);
        return c instanceof CpuCard && ((CpuCard) c).inField ? (CpuCard) c : null;
    }

    /** The MIFARE card behind the tag while it is in the field, else null. */
    static MifareCard mifare(Tag tag) {
        Object c = card(tag);
        return c instanceof MifareCard && ((MifareCard) c).inField ? (MifareCard) c : null;
    }
}
