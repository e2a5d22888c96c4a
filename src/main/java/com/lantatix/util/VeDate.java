/*
 * Formats the current time with the device's default time zone and locale.
 */
package com.lantatix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 *  VeDate
 */
public class VeDate {

	/**
	 * 当前时间 yyyyMMddHHmmss
	 */
	public static String getTimeSecond() {
		// A fresh SimpleDateFormat on each call means no formatter is shared between threads.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 今天的日期 yyyy-MM-dd
	 */
	public static String getStringToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
