/*
 * Turns a discovered NFC tag into a CardInfo. load tries IsoDep first and passes it to PbocCard,
 * otherwise passes a MifareClassic tag to MirClass, and returns null for any other tag. TECHLISTS
 * and FILTERS list the tag technologies and intent filter for discovery. The static card_ats,
 * card_phyno and card_cashhex fields are filled while a card is read, and buildResult copies their
 * current values into each CardInfo it builds.
 */
package com.lantatix.nfc;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lantatix.mfc.MirClass;

import java.io.IOException;

public final class DataManager {

	public static String[][] TECHLISTS;

	public static IntentFilter[] FILTERS;
	static {
		try {
			TECHLISTS = new String[][] {
					new String[] { IsoDep.class.getName() },
					new String[] { NfcV.class.getName() },
					new String[] { NfcF.class.getName() },
					new String[] { MifareClassic.class.getName() } };
			FILTERS = new IntentFilter[] { new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED, "*/*") };
		} catch (Exception e) {
		}
	}
	private static String card_ats = "";
	public static String card_phyno = "";
	public static String card_cashhex = "";

	public static String loadCard() {
		return null;
	}

	public static com.lantatix.nfc.CardInfo load(Parcelable p, Resources res) {
		// p must be an android.nfc.Tag; any other Parcelable throws ClassCastException.
		Tag t = (Tag) p;
		com.lantatix.nfc.CardInfo cardInfo;
		IsoDep bcard;
		bcard = IsoDep.get(t);
		if (bcard != null) {

			// 用历史字节取得atr信息
			byte[] pro = bcard.getHistoricalBytes();
			// Null historical bytes are passed with length 0.
			String atr = DataUtil.toHexString(pro, 0, pro == null ? 0 : pro.length);
			com.lantatix.util.DebugManager.println("取得到卡片的复位应答信息atr", atr);
			CardIso.add_card = "FINDCARD";
			card_ats = atr;
			// Empty or missing historical bytes (a type B card has none) fall back to "0000".
			if (TextUtils.isEmpty(card_ats)) {
				card_ats = "0000";
			}
			cardInfo = PbocCard.load(bcard, res);
		} else {
			MifareClassic mfcard = MifareClassic.get(t);
			if (mfcard != null) {
				// A failed connect is only logged, and loading still continues into MirClass.
				try {
					mfcard.connect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				CardIso.add_card = "FINDMIFARE";
				cardInfo = MirClass.load(mfcard, res);

			} else {
				return null;
			}
		}
		return cardInfo;
	}

	/**
	 * 把取出来的卡片信息组装成CardInfo，name为空时返回null
	 */
	public static com.lantatix.nfc.CardInfo buildResult(String name, String data,
			String cash, String morin, String no) {
		if (name == null) {
			return null;
		} else {
			com.lantatix.nfc.CardInfo info = new com.lantatix.nfc.CardInfo();
			info.setCard_name(name);
			info.setCard_data(data);
			info.setCard_cash(cash);
			info.setCard_morin(morin);
			info.setCard_no(no);
			// These three values come from static state, not from the arguments, so they hold
			// whatever the last card read left there.
			info.setCard_ats(card_ats);
			info.setCard_phyno(card_phyno);
			info.setCard_cashhex(card_cashhex);
			return info;
		}
	}
}
