/*
 * Turns two hex card-file strings into card numbers, with the type code in name picking the input
 * and the slice. backCardNo gives the number shown to users and backInNo a second number. They
 * agree for 4000, 3120 and 3140, differ for 3610, 3150, 3300 and 2660, and only backCardNo handles
 * 0500. A null or unknown name yields an empty string, and inputs too short for a slice throw
 * StringIndexOutOfBoundsException.
 */
package com.lantatix.nfcali;

import com.lantatix.util.DebugManager;

public class BackCardNo {
	public static String   backCardNo(String name,String s1,String s2){
		String card_no="";
		if (name != null && name.equals("3610")) {
			card_no = s1.substring(40, 56);
		} else if (name != null && name.equals("4000")) {
			card_no = s1.substring(24, 40);
		} else if (name != null && name.equals("0500")) {
			card_no = s2.substring(24, 40);// 24 40 共16位
		} else if (name != null && name.equals("3150")) {
			card_no = s2.substring(20, 40);
		} else if (name != null && name.equals("3300")) {
			// 后8位十六进制转为十进制,不足8位前补0
			String temp = Integer.parseInt(
					s1.toString().substring(16, 32).substring(8, 16), 16)
					+ "";
			// temp is s1 characters 24 to 31 read as hex and written in decimal: 0000FFFF gives
			// 65535, padded here to 00065535. Values above 7FFFFFFF make parseInt throw
			// NumberFormatException. Results already 8 to 10 digits long are left unpadded.
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			card_no = temp;
		}else if (name != null && name.equals("3140")) {
			card_no = s2.substring(20, 40);
		}else if (name != null && name.equals("3120")) {
			card_no = s2.substring(24, 40);// 24 40 共16位
		}else if (name != null && name.equals("2660")){
			
			String s3=s2.substring(24, 40);// 24 40 共16位
			String s4=s3.substring(0, 8);
			String temp = Integer.parseInt(s3.substring(8, 16),16)+ "";
			while(temp.length()<8){
				temp="0"+temp;
			}
			String s5=s4+temp;
			// Drops the first 4 of 16 characters, leaving 12. These must all be decimal digits,
			// because checkCode parses each character.
			String s6=s5.substring(4, s5.length());
			// 卡号后附加校验位
			card_no=s6+CardNumUtil.checkCode(s6);
		}
		return card_no;
	}
	public static String backInNo(String name,String s1,String s2){
		String card_no="";
		if (name != null && name.equals("3610")) {
			card_no = s1.substring(20, 36);
		} else if (name != null && name.equals("4000")) {
			card_no = s1.substring(24, 40);
		} else if (name != null && name.equals("3150")) {
			card_no = s2.substring(24, 40);// 24 40 共16位
		} else if (name != null && name.equals("3300")) {
			String s3 = s1.toString().substring(16, 32);
			String s4 = s3.substring(0, 8);
			String s5 = s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			// Unlike backCardNo, which keeps only the decimal tail for 3300, this puts the leading
			// 8 hex characters in front of it.
			card_no=s4+temp;
		}else if (name != null && name.equals("3120")) {
			
			card_no = s2.substring(24, 40);// 24 40 共16位
		}else if (name != null && name.equals("3140")) {
			
			card_no = s2.substring(20, 40);
		}else if (name != null && name.equals("2660")){
			
			String s3=s2.substring(24, 40);// 24 40 共16位
			String s4=s3.substring(0, 8);
			String s5=s3.substring(8, 16);
			DebugManager.println("卡片号码", s4);
			DebugManager.println("卡片号码", s5);
			String temp = Integer.parseInt(s5, 16) + "";
			while (temp.length() < 8) {
				temp = "0" + temp;
			}
			// This is the same s4 plus padded decimal that backCardNo builds for 2660, but without
			// dropping 4 characters or appending check digits.
			card_no=s4+temp;
		}
		
		return card_no;
	}
}
