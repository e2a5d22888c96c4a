/*
 * Checks and builds the amount typed on the collection keypad. Static tests inspect the current
 * text, and instance methods return the text after one key press.
 */
package com.lorroren.util;

/**
 * 收款金额输入检查器
 * 金额是一项或用+号连起来的多项，如"12"、"3.5+6"
 */
public class InputChecker {

	/**
	 * 金额是否只是一个"0"
	 */
	public static boolean isZero(String amount) {
		return "0".equals(amount);
	}

	/**
	 * 是否以+号结尾
	 */
	public static boolean endsWithPlus(String amount) {
		return amount != null && amount.endsWith("+");
	}

	/**
	 * 是否是整数(只有数字)
	 */
	public static boolean isInteger(String amount) {
		return isNumber(amount);
	}

	/**
	 * 是否包含+号
	 */
	public static boolean containsPlus(String amount) {
		return amount != null && amount.contains("+");
	}

	/**
	 * 是否包含.号
	 */
	public static boolean containsDot(String amount) {
		return amount != null && amount.contains(".");
	}

	/**
	 * 是否全是数字
	 */
	public static boolean isNumber(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 添加数字：替换单个"0"或在replace时替换整个金额，否则追加
	 */
	public String appendInput(String amount, String digit, boolean replace) {
		// Only a whole amount of "0" is replaced, so "3+0" followed by 5 gives "3+05", which
		// Calculator still sums as 8.
		if (replace || isZero(amount)) {
			return digit;
		}
		return amount + digit;
	}

	/**
	 * 添加小数点：最后一项已有小数点时不变
	 */
	public String appendDot(String amount) {
		// With no plus, lastIndexOf gives -1 and the whole amount is the last term, so "12"
		// becomes "12.".
		String last = amount.substring(amount.lastIndexOf('+') + 1);
		if (last.contains(".")) {
			return amount;
		}
		return amount + ".";
	}

	/**
	 * 添加运算符：不会出现两个连续的运算符
	 */
	public String appendOperator(String amount, String operator) {
		if (endsWithPlus(amount)) {
			return amount;
		}
		return amount + operator;
	}
}
