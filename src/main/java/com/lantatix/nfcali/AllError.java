/*
 * Status-code strings compared with card initialisation and check results.
 */
package com.lantatix.nfcali;

public class AllError {
	/** 卡片不存在 */
	public static String ERRORNOCARD = "6F0000";
	/**初始化卡片成功*/
	public static String INITSUCCESS = "000000";
	public static String CHECKSUCCESS = "000000";
}
