/*
 * Computes a 4-digit check string from a string of decimal digits. There are four fixed
 * digit-to-digit tables, and each gives one output digit. For every position, the input digit and
 * its mapped value are added to a running total. The total is increased by 31, and its remainder
 * mod 9 becomes the output digit, so each output digit is 0 to 8.
 */
package com.lantatix.nfcali;

public class CardNumUtil {
	
	public static String checkCode(String s) {
		String str = "";
		// Every character must be a digit; anything else makes Integer.parseInt throw
		// NumberFormatException.
		int[] No = new int[s.length()];
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			No[i] = Integer.parseInt(c + "");
		}
		
		int[] num1 = new int[No.length];
		int[] num2 = new int[No.length];
		int[] num3 = new int[No.length];
		int[] num4 = new int[No.length];
		
		
	
		// Each of the four tables maps the ten digits onto the ten digits, using each exactly
		// once, so every num entry ends up 0 to 9.
		for (int i = 0; i < No.length; i++) {
			switch (No[i]) {
				case 0:
					num1[i] = 5;
					break;
				case 1:
					num1[i] = 6;
					break;
				case 2:
					num1[i] = 8;
					break;
				case 3:
					num1[i] = 1;
					break;
				case 4:
					num1[i] = 0;
					break;
				case 5:
					num1[i] = 2;
					break;
				case 6:
					num1[i] = 3;
					break;
				case 7:
					num1[i] = 7;
					break;
				case 8:
					num1[i] = 9;
					break;
				case 9:
					num1[i] = 4;
					break;
				default:
					break;
			}
		}
		for (int i = 0; i < No.length; i++) {
			switch (No[i]) {
				case 0:
					num2[i] = 4;
					break;
				case 1:
					num2[i] = 8;
					break;
				case 2:
					num2[i] = 1;
					break;
				case 3:
					num2[i] = 3;
					break;
				case 4:
					num2[i] = 7;
					break;
				case 5:
					num2[i] = 2;
					break;
				case 6:
					num2[i] = 5;
					break;
				case 7:
					num2[i] = 9;
					break;
				case 8:
					num2[i] = 0;
					break;
				case 9:
					num2[i] = 6;
					break;
				default:
					break;
			}
		}
		for (int i = 0; i < No.length; i++) {
			switch (No[i]) {
				case 0:
					num3[i] = 1;
					break;
				case 1:
					num3[i] = 7;
					break;
				case 2:
					num3[i] = 2;
					break;
				case 3:
					num3[i] = 6;
					break;
				case 4:
					num3[i] = 8;
					break;
				case 5:
					num3[i] = 5;
					break;
				case 6:
					num3[i] = 9;
					break;
				case 7:
					num3[i] = 3;
					break;
				case 8:
					num3[i] = 4;
					break;
				case 9:
					num3[i] = 0;
					break;
				default:
					break;
			}
		}
		for (int i = 0; i < No.length; i++) {
			switch (No[i]) {
				case 0:
					num4[i] = 7;
					break;
				case 1:
					num4[i] = 9;
					break;
				case 2:
					num4[i] = 0;
					break;
				case 3:
					num4[i] = 3;
					break;
				case 4:
					num4[i] = 1;
					break;
				case 5:
					num4[i] = 2;
					break;
				case 6:
					num4[i] = 6;
					break;
				case 7:
					num4[i] = 8;
					break;
				case 8:
					num4[i] = 4;
					break;
				case 9:
					num4[i] = 5;
					break;
				default:
					break;
			}
		}
		// Worked example for input "0": the four sums are 5, 4, 1 and 7, so 36, 35, 32 and 38 mod
		// 9 give 0, 8, 5 and 2, and the result is "0852".
		int a1 = 0;
		for (int i = 0; i < No.length; i++) {
			a1 = a1 + No[i] + num1[i];
			
		}
		int b1 = (a1+31)%9;
		int a2 = 0;
		for (int i = 0; i < No.length; i++) {
			a2 = a2 + No[i] + num2[i];
		}
		int b2 = (a2+31)%9;
		int a3 = 0;
		for (int i = 0; i < No.length; i++) {
			a3 = a3 + No[i] + num3[i];
		}
		int b3 = (a3+31)%9;
		int a4 = 0;
		for (int i = 0; i < No.length; i++) {
			a4 = a4 +  No[i] + num4[i];
			
		}
		// This is the same +31 then mod 9 as the other three digits, done in two statements.
		a4=a4+31;
		int b4 = a4%9;
		
		// The result always has four characters; empty input gives four sums of 0 and so "4444".
		str = b1 + "" + b2+""+b3+""+b4;
		return str;
		
		
		
		
	}
}
