/*
 * Turns hex command strings into byte or short arrays for sending to a card, logging each command
 * through DebugManager.
 */
package com.lantatix.nfc;

public class NfcSendUtil {
	
   /**
    * 讯宝支付需要的发送指令格式
    */
    public static short[] IboxpayDataStringToShort(String s){
		// Frames the command as "0700", a two-digit hex byte count, then s: "00A4" is 2 bytes,
		// giving "070002" followed by "00A4".
		String hexString=Integer.toHexString(s.length()/2);//获得指令的长度
		String mPrinString;
		if(hexString.length()==1){
			mPrinString="0"+hexString;
		}else{
			mPrinString=hexString;
		}
		String sAll="0700"+mPrinString+s;
		short[] mNfcData=stringToShort(sAll);
		DebugManager.println("当前指令"+sAll);
		return mNfcData;
	}
	/**
    * 通用的数据转换方法
    */
    public static byte[] NfcDataToByte(String s){
		String hexString=Integer.toHexString(s.length()/2);//获得指令的长度
		String mPrinString;
		if(hexString.length()==1){
			mPrinString="0"+hexString;
		}else{
			mPrinString=hexString;
		}
		String sAll=s;
		byte[] mNfcData=stringToByte(sAll);
		DebugManager.println("当前指令"+sAll);
		return mNfcData;
	}
	/**
	 * 转换到字节数组函数。（作用：将指令转换成可发送指令）
	 */
	public static byte[] stringToByte(String s){
		// Parses each pair of hex digits; a trailing odd character is dropped, and values over
		// 0x7F wrap negative in the byte cast, whereas stringToShort keeps 0..255.
		byte[] mByte=new byte[s.length()/2];
		for(int i=0;i<s.length()/2;i++){
			mByte[i]=(byte) Integer.parseInt(s.substring(i*2, i*2+2),16);
		}
		return mByte;
	}
	/**
	 * 转换到之字节数组函数（作用同上）
	 */
	public static short[] stringToShort(String s){
		short[] mByte=new short[s.length()/2];
		for(int i=0;i<s.length()/2;i++){
			mByte[i]=(short) Integer.parseInt(s.substring(i*2, i*2+2),16);
		}
		return mByte;
	}
}
