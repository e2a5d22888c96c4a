/*
 * Builds a CPU card result. It selects the application named by DFN_SRV twice, reads file 0x15 and
 * the balance, then reads the 0x18 log records and root file 05, and hands them all to the
 * PbocCard parsers. The balance hex and the combined card message are left in static fields of
 * DataManager and CardIso. city_name is set from characters 4 to 7 of file 05, or of file 0x15
 * when 05 fails.
 */
package com.lantatix.nfc;

import android.content.res.Resources;

import java.util.ArrayList;

final class BaseCpuCard extends PbocCard {
	/**
	 * This is static and each load overwrites it, so the constructor picks up the city code of the
	 * card being loaded.
	 */
	private static String city_name = "城市一卡通";
	private static final byte[] DFN_SRV = { (byte) 0xA0, 0x00, 0x00, 0x00,
			0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01 };

	private BaseCpuCard(IsoForBase.Tag card, Resources res) {
		super(card);
		this.cardname = city_name;
	}

	final static BaseCpuCard load(IsoForBase.Tag card, Resources res) {
		// 1.校验是否是cpu卡，连续选择两次应用
		if (!(card.selectByName(DFN_SRV).isOkey())
				|| !(card.selectByName(DFN_SRV).isOkey())) {
			return null;
		}
		// 2.读取基本信息文件
		IsoForBase.Response B09 = card.readBinary(0x15);
		// 读取余额
		IsoForBase.Response crash = card.getBalance(true);
		if (!(crash.isOkey()) || !(B09.isOkey())) {
			return null;
		}
		DataManager.card_cashhex = crash.toString();
		DebugManager.println("卡片的余额为" + crash.toString());
		CardIso.card_message = B09.toString();
		// 3.取得通用交易记录信息
		ArrayList<String> logRrd = readLog(card, 0x18);

		card.selectRoot().isOkey();
		IsoForBase.Response root = card.readFile05();
		if (root.toString() == null || !root.isOkey()) {
			// "0000" is appended in place of file 05, so card_message always has two
			// colon-separated parts.
			CardIso.card_message = CardIso.card_message + ":" + "0000";
			city_name = B09.toString().substring(4, 8);
		} else {
			CardIso.card_message = CardIso.card_message + ":" + root.toString();
			city_name = root.toString().substring(4, 8);
		}
		DebugManager.println("城市号" + city_name);
		BaseCpuCard cpu = new BaseCpuCard(card, res);
		cpu.ParseCard(CardIso.card_message);
		cpu.parseBalance(crash);// 解析余额
		// 基本信息
		cpu.parseInfo(B09, 0x04, false);
		// 18记录
		cpu.parseLog(logRrd);
		return cpu;
	}

}
