/*
 * Runs the card-initialisation command sequence on the current IsoForBase.Tag and stores the
 * returned file contents and challenge in static DoDopalHelper fields. It also maps a city code to
 * a card name or SPI number from string resources. Each response is turned into text; a response
 * equal to "6F00" aborts with ERRORNOCARD, otherwise the last four characters are dropped before
 * the value is stored. City code "3120" also reads files 06, 02 and 03 and the wallet balance,
 * while other codes read only files 05 and 15 and the challenge.
 */
package com.lantatix.nfc;

import android.content.Context;

import com.lantatix.nfcali.AllError;
import com.lantatix.nfcali.R;
import com.lantatix.util.DoDopalHelper;

public class AddAtr {

	/**
	 * Files 05, 06, 02 and 03 are read after selecting the root, and file 15, the balance and the
	 * challenge come after selecting the wallet. The order of selections here therefore decides
	 * which file each read reaches.
	 */
	public static String initialiseCard(String cityCode) {
		if (cityCode != null && cityCode.equals("3120")) {
			// 4.根目录
			String s2 = IsoForBase.Tag.selectRoot().toString();
			if (s2.equals("6F00")) {
				DebugManager.println("获取目录", s2);
				return AllError.ERRORNOCARD;
			}
			// 5.05文件
			String s3 = IsoForBase.Tag.readFile05().toString();
			if (s3.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			// 取出05文件
			String f05 = s3.substring(0, s3.length() - 4);
			DebugManager.println("05文件密文", f05);
			// f05 must hold at least 32 characters or this throws; characters 16 to 31 become both
			// card number fields.
			DoDopalHelper.spi_card_nu = f05.substring(16, 32);
			DoDopalHelper.spi_card_innu = f05.substring(16, 32);
			DoDopalHelper.spi_file05 = f05;

			// 6.06文件
			String s3_1 = IsoForBase.Tag.readFile06().toString();
			if (s3_1.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			// 取出06文件
			DebugManager.println("06文件密文", s3_1);
			String f06 = s3_1.substring(0, s3_1.length() - 4);
			DoDopalHelper.spi_file06 = f06;

			// 读取个性化数据1
			String datafirst = IsoForBase.Tag.readFile02().toString();
			if (datafirst.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			DebugManager.println("个性化数据1", datafirst);
			DoDopalHelper.spi_blck_first = datafirst.substring(0,
					datafirst.length() - 4);
			// 个性化数据2
			String datasecond = IsoForBase.Tag.readFile03().toString();
			if (datasecond.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			DebugManager.println("个性化数据2", datasecond);
			DoDopalHelper.spi_blck_second = datasecond.substring(0,
					datasecond.length() - 4);

			// 选择钱包应用的细节
			String xq = IsoForBase.Tag.selectWallet(true).toString();
			if (xq.equals("6F00")) {
				DebugManager.println("选择钱包应用", xq);
				return AllError.ERRORNOCARD;
			}
			// 读取15文件
			String f15 = IsoForBase.Tag.readFile15().toString();
			if (f15.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			f15 = f15.substring(0, f15.length() - 4);
			DoDopalHelper.spi_file15 = f15;
			DebugManager.println("15文件密文", f15);

			String f26 = IsoForBase.Tag.getWalletBalance().toString();
			if (f26.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			DebugManager.println("805c取得文件", f26);
			String f26desc = f26.substring(0, f26.length() - 4);

			DoDopalHelper.spi_blck_third = f26desc;
			// 取出随机数

			String suijs = IsoForBase.Tag.getChallenge().toString();
			if (suijs.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			String suij = suijs.substring(0, suijs.length() - 4);
			// The challenge is appended to city_ats, not assigned, so each successful call
			// lengthens it.
			DoDopalHelper.city_ats += suij;
			DoDopalHelper.spi_card_random = suij;
			return AllError.INITSUCCESS;
		} else {
			// 4.根目录
			String s2 = IsoForBase.Tag.selectRoot().toString();
			if (s2.equals("6F00")) {
				DebugManager.println("获取目录", s2);
				return AllError.ERRORNOCARD;
			}
			// 5.05文件
			String s3 = IsoForBase.Tag.readFile05().toString();
			if (s3.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			// 取出05文件
			String f05 = s3.substring(0, s3.length() - 4);
			DebugManager.println("05文件密文", f05);
			DoDopalHelper.spi_file05 = f05;
			if (f05.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			// 选择钱包应用的细节
			String xq = IsoForBase.Tag.selectWallet(true).toString();
			if (xq.equals("6F00")) {
				DebugManager.println("选择钱包应用", xq);
				return AllError.ERRORNOCARD;
			}
			// 读取15文件
			String f15 = IsoForBase.Tag.readFile15().toString();
			if (f15.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			f15 = f15.substring(0, f15.length() - 4);
			DoDopalHelper.spi_file15 = f15;
			DebugManager.println("15文件密文", f15);
			if (f15.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			// 取出随机数
			String suijs = IsoForBase.Tag.getChallenge().toString();
			if (suijs.equals("6F00")) {
				return AllError.ERRORNOCARD;
			}
			String suij = suijs.substring(0, suijs.length() - 4);
			DoDopalHelper.spi_card_random = suij;
			return AllError.INITSUCCESS;
		}
	}

	/**
	 * all_city_code and all_card_name are parallel by index; the name array must be at least as
	 * long as the code array. A null cityCode throws.
	 */
	public static String getCardName(String cityCode, Context context) {
		// 1.获取所有的citycode
		String c_card[] = context.getResources().getStringArray(
				R.array.all_city_code);
		String n_card[] = context.getResources().getStringArray(
				R.array.all_card_name);
		// 未匹配到时取第一项
		String name = n_card[0];
		// This is a linear scan, so if a code appears twice the first match wins.
		for (int i = 0; i < c_card.length; i++) {
			if (cityCode.equals(c_card[i])) {
				name = n_card[i];
				break;
			}
		}
		return name;

	}

	/**
	 * Same lookup as getCardName, against the parallel all_city_spi array.
	 */
	public static String getSpiNo(String cityCode, Context context) {
		// 1.获取所有的citycode
		String c_card[] = context.getResources().getStringArray(
				R.array.all_city_code);
		String n_card[] = context.getResources().getStringArray(
				R.array.all_city_spi);
		// 未匹配到时取第一项
		String name = n_card[0];
		for (int i = 0; i < c_card.length; i++) {
			if (cityCode.equals(c_card[i])) {
				name = n_card[i];
				break;
			}
		}
		return name;
	}

}
