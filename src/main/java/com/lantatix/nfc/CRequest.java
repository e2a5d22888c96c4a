/*
 * Splits URL text into parts. URLRequest turns a query string such as "a=1&b" into the map {a=1,
 * b=""}. UrlPage returns the part before "?", lower-cased, or null when the text has no "?".
 */
package com.lantatix.nfc;

import java.util.HashMap;
import java.util.Map;

public class CRequest {

	// 获取url的参数值 组装成为键值对
	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit = null;
		// 将传进来的参数字符串利用"&"拆分成字符串数组
		if (URL == null) {
			return mapRequest;
		}
		arrSplit = URL.split("[&]");
		for (String strSplit : arrSplit) {
			// 再将字符串使用"="拆分
			String[] arrSplitEqual = null;
			arrSplitEqual = strSplit.split("[=]");
			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!arrSplitEqual[0].isEmpty()) {
					// 只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	// 处理URL参数前面的url地址
	public static String UrlPage(String strURL) {
		String strPage = null;
		String[] arrSplit = null;

		// A null strURL throws here, and the lower-casing also changes the case of the returned
		// path.
		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 0) {
			if (arrSplit.length > 1) {
				if (arrSplit[0] != null) {
					strPage = arrSplit[0];
				}
			}
		}

		return strPage;
	}

	// 去掉url中的路径，留下请求参数部分
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

}
