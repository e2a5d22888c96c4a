package com.lantatix.nfc;

/**
 *<p>负责将来所有的提示可以在这里统一做处理</p>
 */
public class DebugManager {
	/**
	 * 直接输出消息
	 * 
	 * @param strContent 提示消息
	 */
	public static void println(String strContent) {
		// Prints only while DodopalSwitch.bDebugManager is set, which it is by default.
		if(DodopalSwitch.bDebugManager){
			System.out.println(strContent);
		}
	}
	/**
	 * 提示消息前加标题
	 * 
	 * @param title 标题
	 * @param strContent 提示消息
	 */
	public static void println(String title,String strContent) {
		if(DodopalSwitch.bDebugManager){
			System.out.println(title+strContent);
		}
	}
}
