/*
 * Recognises and reads a city transit card through the PbocCard base class.
 */
package com.lantatix.nfc;

import android.content.res.Resources;

import java.util.ArrayList;

final class ShenzhenTong extends PbocCard {
    private static final byte[] DFN_SRV = {0x50, 0x41, 0x59, 0x2E, 0x53, 0x5A, 0x54};

    private ShenzhenTong(IsoForBase.Tag tag, Resources res) {
        super(tag);
        cardname = "citycard";
    }

    final static ShenzhenTong load(IsoForBase.Tag tag, Resources res) {
        // Reads only if both the DFN_PSE and DFN_SRV selections succeed, otherwise returns null;
        // binary file 21, the balance and 24 log records are all read before any parsing.
        if ((tag.selectByName(DFN_PSE).isOkey()) && (tag.selectByName(DFN_SRV).isOkey())) {
            IsoForBase.Response info = tag.readBinary(21);
            IsoForBase.Response balance = tag.getBalance(true);
            ArrayList entries = readLog(tag, 24);
            ShenzhenTong card = new ShenzhenTong(tag, res);
            card.parseBalance(balance);
            card.parseInfo(info, 4, true);
            card.parseLog(entries);
            return card;
        }
        return null;
    }
}
