/*
 * Reads a MIFARE Classic card into a CardInfo. It authenticates sector 0 with the library's
 * application-directory key and sector 1 with a key built from the card ID, then reads blocks 0–3
 * and 4–7. Their hex text and a card number are packed into card_ats. The result and the
 * authentication flag go through static fields, so every call shares them.
 */
package com.lantatix.mfc;

import android.content.res.Resources;
import android.nfc.tech.MifareClassic;

import com.lantatix.nfc.CardInfo;
import com.lantatix.nfc.NfcSendUtil;
import com.lantatix.util.DebugManager;

public class MirClass {
	static CardInfo cardInfo;

	static boolean auth = false;

	public static CardInfo load(MifareClassic nfcTag, Resources res) {
		cardInfo = new CardInfo();
		byte[] block0 = null;
		byte[] block1 = null;
		byte[] block2 = null;
		byte[] block3 = null;

		byte[] block4 = null;
		byte[] block5 = null;
		byte[] block6 = null;
		byte[] block7 = null;

		String strcard = null;
		BaseMTag.Tag mifared = new BaseMTag.Tag(nfcTag);
		String id = mifared.getID().toString();
		DebugManager.println("卡片的ID为" + id);
		// 密钥为卡片ID加上ID的前四位
		byte[] keyA = NfcSendUtil.NfcDataToByte(id + id.substring(0, 4));
		DebugManager.println("验证的秘钥" + id + id.substring(0, 4));
		DebugManager.println("卡片类型为" + mifared.getType());
		DebugManager.println("卡片扇区数" + mifared.getSectorCount());
		DebugManager.println("存储空间为" + mifared.getBlockCount());
		DebugManager.println("大小" + mifared.getSize());
		// Sector 0 covers blocks 0–3; if it fails, those blocks stay null and the method still
		// goes on to sector 1.
		auth = mifared.authenticateSectorWithKeyA(0,
				MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY);
		DebugManager.println("卡片0扇区的验证"+auth);
		if (auth) {
			block0 = mifared.readBlock(0);
			DebugManager.println("0块数据为" + bytesToHexString(block0));
			block1 = mifared.readBlock(1);
			DebugManager.println("1块数据为" + bytesToHexString(block1));
			block2 = mifared.readBlock(2);
			DebugManager.println("2块数据为" + bytesToHexString(block2));
			block3 = mifared.readBlock(3);
			DebugManager.println("3块数据为" + bytesToHexString(block3));
			auth = false;
		}
		// Sector 1 covers blocks 4–7 and needs the ID-derived key rather than the directory key.
		auth = mifared.authenticateSectorWithKeyA(1, keyA);
		DebugManager.println("卡片1扇区的验证"+auth);
		if (auth) {

			block4 = mifared.readBlock(4);
			DebugManager.println("4块数据为" + bytesToHexString(block4));

			// First 16 hex characters are the first 8 bytes of block 4; none when block 4 gave no data.
			if (block4 != null) {
				strcard = bytesToHexString(block4).substring(0, 16);
			}
			// 卡号，转换字符
			DebugManager.println("卡片号码为" + strcard);
			block5 = mifared.readBlock(5);
			DebugManager.println("5块数据为" + bytesToHexString(block5));
			block6 = mifared.readBlock(6);
			DebugManager.println("6块数据为" + bytesToHexString(block6));
			block7 = mifared.readBlock(7);
			DebugManager.println("7块数据为" + bytesToHexString(block7));

		}
		// A sector that failed authentication, or a block read that failed, leaves its blocks null;
		// bytesToHexString returns null and the concatenation writes "null".
		String hex0 = bytesToHexString(block0);
		String hex1 = bytesToHexString(block1);
		String hex2 = bytesToHexString(block2);
		String hex3 = bytesToHexString(block3);
		String hex4 = bytesToHexString(block4);
		String hex5 = bytesToHexString(block5);
		String hex6 = bytesToHexString(block6);
		String hex7 = bytesToHexString(block7);

		// The result is nine colon-separated fields: eight block hex strings, 32 characters each
		// for a 16-byte block, followed by the card number.
		cardInfo.setCard_ats(hex0 + ":" + hex1 + ":" + hex2 + ":" + hex3 + ":"
				+ hex4 + ":" + hex5 + ":" + hex6 + ":" + hex7 + ":" + strcard);
		return cardInfo;
	}

	/**
	 * 把字节数组转换成16进制字符串，数组为空时返回null
	 */
	private static String bytesToHexString(byte[] bArray) {
		// Each byte becomes two lowercase hex digits, high nibble first, so 0xA5 gives "a5".
		StringBuffer sb = new StringBuffer("");
		if (bArray == null || bArray.length <= 0)
			return null;
		char Digital[] = new char[2];
		int temp;
		for (int i = 0; i < bArray.length; i++) {

			// The byte is sign-extended before the shift, but masking with 0x0F still leaves only
			// the high nibble: (byte)0xA5 >>> 4 keeps 0x0A in the low four bits.
			temp = (bArray[i] >>> 4) & 0x0F;
			Digital[0] = Character.forDigit(temp, 16);
			temp = bArray[i] & 0x0F;
			Digital[1] = Character.forDigit(temp, 16);

			sb.append(Digital);
		}
		return sb.toString();
	}
}
