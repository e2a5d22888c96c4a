/*
 * Prints to standard output only while DodopalSwitch.bDebugManager is set. The two-argument form
 * joins tag and value with no separator.
 */
package com.lantatix.util;

import com.lantatix.nfc.DodopalSwitch;

/**
 * 调试方法
 *  DebugManager
 */
public class DebugManager {
	public static void println(String value){
		if(DodopalSwitch.bDebugManager){
			
			System.out.println(value);
		}
		
	}
	public static void println(String tag,String value){
		if(DodopalSwitch.bDebugManager){
			
			System.out.println(tag+value);
		}
		
	}

}
