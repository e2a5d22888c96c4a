/*
 * Cuts a string into consecutive pieces.
 */
package com.lantatix.util;

/**
 * 字符串工具
 *  StringUtil
 */
public class StringUtil {

	/**
	 * 把s依次截成与lengths各项等长的几段
	 */
	public static String[] splitByLengths(String s, String[] lengths) {
		String[] result = new String[lengths.length];
		int start = 0;
		for (int i = 0; i < lengths.length; i++) {
			// Only the lengths of the strings in lengths count. For example, "ABCDEF" with
			// {"xx","yyyy"} gives {"AB","CDEF"}. Extra characters are dropped, and a string that
			// is too short throws StringIndexOutOfBoundsException.
			result[i] = s.substring(start, start + lengths[i].length());
			start += lengths[i].length();
		}
		return result;
	}
}
