/*
 * Console timing for debugging: two independent stopwatches kept in static fields, one driven by
 * printlnStartTime and printlnEndTime and a total one by printlnTStartTime and printlnTEndTime,
 * each printing only while DodopalSwitch.bPrintTimer is set. An end call reports the difference
 * from the last matching start, so the start must run first, or the elapsed value is measured from
 * zero.
 */
package com.lantatix.nfc;

import java.util.Date;

/**
 * <p>调试程序所写的打印时间程序以及延迟打印程序</p>
 */
public class DebugPrintTime {
	private static long mStartTime=0;
	private static long mEndTime=0;	
	private static long mTotalTime=0;
	private static long mtStartTime=0;
	private static long mtEndTime=0;	
	private static long mtTotalTime=0;
	
	/*
	公用部分,用于测试
	 */
	public static void delayTime10s(){
		// Spins the calling thread for about ten seconds without sleeping, blocking it and using
		// CPU the whole time.
		long delayTime=new Date().getTime()+10000;
		while(true){
			if(delayTime>=new Date().getTime()){
				
			}else{
				break;
			}
		}
	}

	public static void printlnEndTime() {
		if (DodopalSwitch.bPrintTimer) {
			Date mDateTime = new Date();
			mEndTime =mDateTime.getTime();
			mTotalTime = mEndTime - mStartTime;
			System.out.println("结束时间：" + mEndTime);
			System.out.println("总共时间：" + mTotalTime);
		}
	}

	public static void printlnStartTime() {
		if (DodopalSwitch.bPrintTimer) {
			Date mDateTime = new Date();
			mStartTime = mDateTime.getTime();
			System.out.println("开始时间：" + mStartTime);
		}

	}
	public static void printlnTEndTime() {
		if (DodopalSwitch.bPrintTimer) {
			Date mDateTime = new Date();
			mtEndTime =mDateTime.getTime();
			mtTotalTime = mtEndTime - mtStartTime;
			System.out.println("总计时结束时间：" + mtEndTime);
			System.out.println("总计时总共时间：" + mtTotalTime);
		}
	}

	public static void printlnTStartTime() {
		if (DodopalSwitch.bPrintTimer) {
			Date mDateTime = new Date();
			mtStartTime = mDateTime.getTime();
			System.out.println("总计时开始时间：" + mtStartTime);
		}
	}
}
