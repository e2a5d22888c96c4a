/*
 * Keeps two independent static stopwatches: one for single steps and the "T" pair for an overall
 * total. Each prints start, end and elapsed milliseconds only while DodopalSwitch.bPrintTimer is
 * set. An end call subtracts the matching start, so it must follow that start. Otherwise the start
 * is still 0 and the elapsed value equals the current epoch time.
 */
package com.lantatix.util;

import com.lantatix.nfc.DodopalSwitch;

import java.util.Date;

/**
 * 测试打印时间
 *  DebugPrintTime
 */
public class DebugPrintTime {
	/**
	 * These fields are shared across the whole process, so overlapping measurements from different
	 * threads overwrite each other.
	 */
	private static long mStartTime =0l;
	private static long mEndTime=0l;
	
	private static long mtStartTime =0l;
	private static long mtEndTime=0l;

	private static long mTotalTime=0l;
	private static long mtTotalTime=0l;
	
	
	public static  void printlnStartTime(){
		if(DodopalSwitch.bPrintTimer){
			
		     mStartTime =new Date().getTime();
		     System.out.println("开始时间："+mStartTime);	
		}
		
	}
	
	public static  void printlnEndTime(){
		if(DodopalSwitch.bPrintTimer){
			
			mEndTime =new Date().getTime();
		     mTotalTime=mEndTime-mStartTime;
		    System.out.println("结束时间："+mEndTime);		
		    System.out.println("总共时间："+mTotalTime);		
		}
		
	}
	
	public static  void printlnTStartTime(){
		if(DodopalSwitch.bPrintTimer){
			
			mtStartTime =new Date().getTime();
		     System.out.println("总计时开始时间："+mtStartTime);	
		}
		
	}
	
	public static  void printlnTEndTime(){
		if(DodopalSwitch.bPrintTimer){
			
			mtEndTime =new Date().getTime();
		     mtTotalTime=mtEndTime-mtStartTime;
		    System.out.println("总计时结束时间："+mtEndTime);		
		    System.out.println("总计时总共时间："+mtTotalTime);		
		}
		
	}
	/**
	 * Spins on the clock for about 10000 ms, blocking the calling thread, and runs regardless of
	 * the timer switch.
	 */
	public static void delayTime10s(){
		
		
		long startTime=new Date().getTime();
		long endTime =startTime +10000;
		while( endTime>=new Date().getTime()){}
		
		
	}
	

}
