/*
 * Builds ISO 7816 / PBOC command APDUs as byte arrays and sends them through one IsoDep kept in a
 * static field. Each reply is wrapped in a Response that splits off the two status bytes. Building
 * a Tag sets that field, so it must happen before any command, and the last Tag built serves both
 * the instance and the static methods. Transport failures never throw: they come back as status
 * 6F00, which isOkey reports as false.
 */
package com.lantatix.nfc;

import android.nfc.tech.IsoDep;

/**
 * ISO 7816 / PBOC 指令。Tag 包着正在读的 IsoDep，静态方法都作用在最近一次构造的那张卡上。
 */
public class IsoForBase {

	/**
	 * 卡片标识(UID)，toString 为大写十六进制
	 */
	public static final class ID {
		private final byte[] data;

		public ID(byte[] bytes) {
			// A null id becomes an empty array, so toString gives an empty string instead of
			// failing.
			data = (bytes != null) ? bytes : new byte[0];
		}

		@Override
		public String toString() {
			return DataUtil.toHexString(data, 0, data.length);
		}
	}

	/**
	 * 卡片的应答：数据加两字节状态字。卡片没有应答时为 6F00
	 */
	public static final class Response {
		private final byte[] data;

		public Response(byte[] bytes) {
			// Anything shorter than two bytes, null included, becomes 6F00. isOkey and getBytes
			// therefore never index outside the array, and getBytes then returns an empty array.
			data = (bytes != null && bytes.length >= 2) ? bytes : new byte[] { 0x6F, 0x00 };
		}

		/** 状态字为 9000 */
		public boolean isOkey() {
			// The (byte) cast is needed because Java bytes are signed. Without it, 0x90 (144)
			// would never equal any byte value.
			return data[data.length - 2] == (byte) 0x90 && data[data.length - 1] == 0x00;
		}

		/** 去掉状态字的数据 */
		public byte[] getBytes() {
			// The constructor guarantees at least two bytes, so d has zero or more. For example,
			// 00 00 04 D2 90 00 gives 00 00 04 D2.
			byte[] d = new byte[data.length - 2];
			System.arraycopy(data, 0, d, 0, d.length);
			return d;
		}

		@Override
		public String toString() {
			return DataUtil.toHexString(data, 0, data.length);
		}
	}

	public static final class Tag {
		private static final byte[] DFN_SRV = { (byte) 0xA0, 0x00, 0x00, 0x00,
				0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01 };

		/** 静态，所以所有静态指令都发给最近一次构造时给的卡片 */
		private static IsoDep nfcTag;

		public Tag(IsoDep tag) {
			Tag.nfcTag = tag;
		}

		/** 发送一条指令；卡片离开或未连接时返回 6F00 */
		private static Response transceive(byte[] cmd) {
			try {
				// Before any Tag is built nfcTag is null, and the resulting NullPointerException
				// is caught like a lost card.
				return new Response(nfcTag.transceive(cmd));
			} catch (Exception e) {
				return new Response(null);
			}
		}

		private static Response readBinarySfi(int sfi) {
			// Setting the top bit of P1 (0x80 | sfi) reads by short file identifier from offset 0,
			// and Le 00 asks for the whole file. For example, sfi 0x15 gives P1 0x95. sfi must
			// stay below 0x20 to fit the low five bits.
			return transceive(new byte[] { 0x00, (byte) 0xB0, (byte) (0x80 | sfi), 0x00, 0x00 });
		}

		private static Response selectName(byte[] name) {
			// The command is four header bytes, Lc, the name and Le. The last byte stays 0 from
			// array creation and serves as Le 00, so a 9-byte name makes a 15-byte command.
			byte[] cmd = new byte[name.length + 6];
			cmd[0] = 0x00;
			cmd[1] = (byte) 0xA4;
			cmd[2] = 0x04;
			cmd[3] = 0x00;
			cmd[4] = (byte) name.length;
			System.arraycopy(name, 0, cmd, 5, name.length);
			return transceive(cmd);
		}

		/** 按应用名选择 */
		public Response selectByName(byte[] name) {
			return selectName(name);
		}

		/** 读当前目录下短文件标识为 sfi 的二进制文件 */
		public Response readBinary(int sfi) {
			return readBinarySfi(sfi);
		}

		/** 读记录文件 sfi 的第 index 条记录(从1开始) */
		public Response readRecord(int sfi, int index) {
			// P2 = (sfi << 3) | 4 reads record number P1 of file sfi. For example, sfi 0x18 and
			// index 1 give P1 01 and P2 0xC4.
			return transceive(new byte[] { 0x00, (byte) 0xB2, (byte) index,
					(byte) ((sfi << 3) | 0x04), 0x00 });
		}

		/** 取余额，isEP 为电子钱包，否则为电子存折 */
		public Response getBalance(boolean isEP) {
			// P2 02 selects the electronic purse and 01 the passbook; Le 04 asks for the four
			// balance bytes that PbocCard.parseBalance reads.
			return transceive(new byte[] { (byte) 0x80, 0x5C, 0x00, (byte) (isEP ? 2 : 1), 0x04 });
		}

		/** 选择主目录 3F00 */
		public static Response selectRoot() {
			return transceive(new byte[] { 0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x3F, 0x00 });
		}

		/** 主目录下的05文件(发卡方基本数据) */
		public static Response readFile05() {
			return readBinarySfi(0x05);
		}

		/** 主目录下的06文件 */
		public static Response readFile06() {
			return readBinarySfi(0x06);
		}

		/** 个性化数据1 (02文件) */
		public static Response readFile02() {
			return readBinarySfi(0x02);
		}

		/** 个性化数据2 (03文件) */
		public static Response readFile03() {
			return readBinarySfi(0x03);
		}

		/** 选择钱包应用：byName 时按应用名，否则按文件标识 1001 */
		public static Response selectWallet(boolean byName) {
			if (byName) {
				return selectName(DFN_SRV);
			}
			// P1 00 selects by file identifier, here 1001 under the current directory.
			return transceive(new byte[] { 0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x10, 0x01 });
		}

		/** 钱包应用下的15文件(应用基本数据) */
		public static Response readFile15() {
			return readBinarySfi(0x15);
		}

		/** 电子钱包余额(805C) */
		public static Response getWalletBalance() {
			return transceive(new byte[] { (byte) 0x80, 0x5C, 0x00, 0x02, 0x04 });
		}

		/** 取4字节随机数 */
		public static Response getChallenge() {
			return transceive(new byte[] { 0x00, (byte) 0x84, 0x00, 0x00, 0x04 });
		}

		/** 发送一条十六进制指令(圈存初始化、圈存等) */
		public static Response sendApdu(String apdu) {
			// The bytes come from the caller's hex text, converted by NfcSendUtil.stringToByte
			// before transceive is reached.
			return transceive(NfcSendUtil.stringToByte(apdu));
		}
	}
}
