/*
 * Reads a PBOC CPU card over IsoDep and turns the replies into the strings of a CardInfo: name,
 * serial, balance in yuan and transaction log. load connects and records the physical id in
 * DataManager.card_phyno. It then lets ShenzhenTong and BaseCpuCard try in turn; each yields a
 * PbocCard or null. The protected helpers below fill the fields from card replies. Afterwards the
 * card stays connected, and because IsoForBase.Tag keeps the IsoDep statically, later commands go
 * to it.
 */
package com.lantatix.nfc;

import android.content.res.Resources;
import android.nfc.tech.IsoDep;

import java.util.ArrayList;

/**
 * PBOC cpu卡：读出的余额、基本信息和交易记录解析成 CardInfo 的各项
 */
public class PbocCard {
	protected static final byte[] DFN_PSE = { (byte) '1', (byte) 'P', (byte) 'A', (byte) 'Y',
			(byte) '.', (byte) 'S', (byte) 'Y', (byte) 'S', (byte) '.', (byte) 'D', (byte) 'D',
			(byte) 'F', (byte) '0', (byte) '1' };

	protected String cardname;
	// 卡号 ("15文件:05文件")
	String serl;
	// 应用序列号
	String data;
	// 余额(元)
	String cash;
	// 交易记录，"<br />" 分隔，第0项为标题
	String log;

	protected PbocCard(IsoForBase.Tag tag) {
	}

	/**
	 * 连接卡片，先按深圳通、再按通用cpu卡读取；都不是时返回null。卡片保持连接，以后的指令仍发给它
	 */
	public static CardInfo load(IsoDep tech, Resources res) {
		IsoForBase.Tag tag = new IsoForBase.Tag(tech);
		// The UID comes from the Tag object before connect, so it is recorded even when connecting
		// fails.
		DataManager.card_phyno = new IsoForBase.ID(tech.getTag().getId()).toString();
		try {
			// Any failure to connect, such as the card leaving the field, makes load return null.
			tech.connect();
		} catch (Exception e) {
			return null;
		}
		PbocCard card = ShenzhenTong.load(tag, res);
		if (card == null) {
			card = BaseCpuCard.load(tag, res);
		}
		if (card == null) {
			return null;
		}
		return DataManager.buildResult(card.cardname, card.data, card.cash, card.log, card.serl);
	}

	/**
	 * 逐条读记录文件，直到卡片不再返回9000，每条记录为十六进制字符串
	 */
	protected static ArrayList<String> readLog(IsoForBase.Tag tag, int sfi) {
		ArrayList<String> ret = new ArrayList<String>();
		// At most ten records are read. The loop stops early at the first reply that is not 9000,
		// which is how a missing record or a lost card shows.
		for (int i = 1; i <= 10; i++) {
			IsoForBase.Response r = tag.readRecord(sfi, i);
			if (!r.isOkey()) {
				break;
			}
			byte[] d = r.getBytes();
			// A full 23-byte record becomes 46 hex characters, the minimum parseLog accepts.
			ret.add(DataUtil.toHexString(d, 0, d.length));
		}
		return ret;
	}

	protected void ParseCard(String message) {
		serl = message;
	}

	/**
	 * 余额为4字节的分，转成元("12.34")；应答失败时不设置
	 */
	protected void parseBalance(IsoForBase.Response r) {
		// getBytes drops the status word, so four data bytes are needed. For example, 1234 fen
		// gives 12.34f, formatted by DataUtil.toAmountString.
		if (r.isOkey() && r.getBytes().length >= 4) {
			int fen = DataUtil.toInt(r.getBytes(), 0, 4);
			cash = DataUtil.toAmountString(fen / 100.0f);
		}
	}

	/**
	 * 15文件的应用序列号(第10-19字节)取末尾 len 个字节作为十进制数；reverse 时低字节在前
	 */
	protected void parseInfo(IsoForBase.Response r, int len, boolean reverse) {
		byte[] d = r.getBytes();
		// Twenty bytes are required because the serial field ends at byte index 19.
		if (!r.isOkey() || d.length < 20) {
			return;
		}
		// Without reverse, the value is read from bytes 20 - len to 19; len 4 reads bytes 16 to
		// 19.
		int sn = reverse ? DataUtil.toIntR(d, 19, len) : DataUtil.toInt(d, 20 - len, len);
		// The 0xFFFFFFFFL mask prints the int as unsigned, so bytes FF FF FF FF give 4294967295
		// instead of -1.
		data = String.valueOf(0xFFFFFFFFL & sn);
	}

	/**
	 * 每条记录(23字节)：序号(2) 透支限额(3) 金额(4) 类型(1) 终端号(6) 日期(4) 时间(3)。
	 * 输出 "yyyy-MM-dd HH:mm " + 带符号的金额 + "(终端号)"；类型 01/02 为充值(+)，其余为消费(-)。
	 * 没有记录时为空
	 */
	protected void parseLog(ArrayList<String> logs) {
		StringBuilder sb = new StringBuilder();
		for (String s : logs) {
			// A record shorter than 23 bytes cannot hold the date and time and is skipped.
			if (s.length() < 46) {
				continue;
			}
			byte[] d = NfcSendUtil.stringToByte(s);
			// The amount sits at bytes 5 to 8, and records with a zero amount are left out.
			int fen = DataUtil.toInt(d, 5, 4);
			if (fen == 0) {
				continue;
			}
			// Byte 9 is the transaction type.
			String sign = (d[9] == 0x01 || d[9] == 0x02) ? "+" : "-";
			// Hex offsets are byte offsets times two: terminal bytes 10-15 are characters 20-31,
			// date bytes 16-19 are 32-39, and time bytes 20-22 are 40-45, of which only hour and
			// minute are shown.
			sb.append("<br />").append(s.substring(32, 36)).append('-')
					.append(s.substring(36, 38)).append('-').append(s.substring(38, 40))
					.append(' ').append(s.substring(40, 42)).append(':')
					.append(s.substring(42, 44)).append(' ').append(sign)
					.append(DataUtil.toAmountString(fen / 100.0f)).append('(')
					.append(s.substring(20, 32)).append(')');
		}
		// The header is added only when at least one record is shown, so a card with none gives an
		// empty log.
		log = (sb.length() > 0) ? "交易记录" + sb.toString() : "";
	}
}
