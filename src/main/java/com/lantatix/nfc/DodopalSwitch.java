/*
 * Mutable global flags; bDebugManager and bPrintTimer gate debug console output.
 */
package com.lantatix.nfc;

public class DodopalSwitch {
	public static boolean bDebugManager=true;//打印调试消息
	public static boolean bPrintTimer=false;//打印时间计算的开关
	public static boolean bLife=false;//是否开启生命卡标准的兼容性
}
