/*
 * Derives a display number and an internal number from two card-file hex strings. The slice is
 * chosen by the shared static DoDopalHelper.city_nu, not by a parameter, so that field must be set
 * before either method runs; DoCheckActivity sets it from the card name. The slicing mirrors
 * BackCardNo, keyed by city code instead of card type. When city_nu is null or matches no listed
 * code, both methods return an empty string.
 */
package com.lantatix.nfcali;

import com.lantatix.nfc.DebugManager;
import com.lantatix.util.DoDopalHelper;

public class CardUtil {

	/**
	 * Both inputs are logged before the city is checked, even when no branch matches.
	 */
	public static String backCardNo(String s1, String s2) {
		DebugManager.println("05文件为", s1);
		DebugManager.println("15文件为", s2);
		
		String card_no = "";
		if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("350200")) {
			card_no = s1.substring(40, 56);
		} else if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("500100")) {
			card_no = s1.substring(24, 40);// 24 40 共16位
		} else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("330200")) {
			card_no = s1.substring(20, 40);
		} else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("360100")) {
			// Reads 16 characters of s1 from position 16. The first 8 are kept, and the last 8 are
			// read as hex, converted to decimal and zero-padded to 8, so 0000FFFF becomes
			// 00065535.
			String s3 = s1.toString().substring(16, 32);
			String s4 = s3.substring(0, 8);
			String s5 = s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			card_no=s4+temp;
		}else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("330400")) {
			card_no = s2.substring(20, 40);
		}else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("330600")) {
			// For this code the display number comes from s1, while backInNo reads the same slice
			// from s2.
			card_no = s1.toString().substring(16, 32);
		}else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("370200")) {
			// Same split and hex-to-decimal tail as the 360100 branch, but on s2 characters 24 to
			// 39.
			String s3 = s2.substring(24, 40);
			String s4 = s3.substring(0, 8);
			String s5 = s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			card_no = s4 + temp;
		}
		return card_no;
	}

	/**
	 * Uses the same city codes as backCardNo. Results differ only for 350200, which takes an
	 * earlier slice of s1, and for 330600, which reads s2 instead of s1.
	 */
	public static String backInNo(String s1, String s2) {
		String card_no = "";
		if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("350200")) {
			card_no = s1.substring(20, 36);
		} else if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("500100")) {
			card_no = s1.substring(24, 40);
		} else if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("330200")) {
			card_no = s1.substring(20, 40);
		} else if (DoDopalHelper.city_nu != null && DoDopalHelper.city_nu.equals("330600")) {
			card_no = s2.substring(16, 32);
		} else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("360100")) {
			String s3 = s1.toString().substring(16, 32);
			String s4 = s3.substring(0, 8);
			String s5 = s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			card_no = s4 + temp;
		}else if (DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("330400")) {
			card_no = s2.substring(20, 40);
		}else if(DoDopalHelper.city_nu != null
				&& DoDopalHelper.city_nu.equals("370200")){
			String s3 = s2.substring(24, 40);
			String s4 = s3.substring(0, 8);
			String s5 = s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			card_no = s4 + temp;
		}

		return card_no;
	}
}
