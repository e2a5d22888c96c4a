/*
 * Runs a payment data request off the UI thread and reports back through a handler. iPay stores
 * the handler, stage and city, shows a cancellable loading prompt, and starts a worker that calls
 * newUser. The worker posts the result as message 402 and closes the prompt. Cancelling the prompt
 * sets isCanceled, cancels the network manager and posts PAY_CANCEL. The two static helpers
 * convert amount strings on their own, apart from this flow.
 */
package com.lantatix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.lantatix.nfcali.DodopalCity;

public class  DoDopalUtils extends DoDopalBase {
	Handler handler;
	/**
	 * Read only once when the worker starts; once newUser is running, the 402 result is still
	 * posted.
	 */
	boolean isCanceled = false;
	NetworkManager networkManager;

	private int begin;
	private DodopalCity dcity;
	public DoDopalUtils (Context ctx) {
		super(ctx);
		tagName = DoDopalUtils.class.getName();

		dodopalUtils = this;
	}


	public  static String Finish_cash(String money_){
		  com.lantatix.nfc.DebugManager.println("输入金额", money_);
		  // Example: "1234.9" is truncated to 1234, so b is "1234"; the returned string is
		  // DoDopalHelper.addZero applied to those digits.
		  float a=Float.parseFloat(money_);
		  int c =(int) a;
		  String b=String.valueOf(c);
		  double money=0.0d;
		  if(b.length()==1){

			  money=Double.parseDouble("0.0"+b);
		  }else if(b.length()==2){
			  money=Double.parseDouble("0."+b);
		  }else {
		  String money1=b.substring(0,b.length()-2);
		  String money2=b.substring(b.length()-2);
		  money=Double.parseDouble(money1+"."+money2);
		  }
		 String moneys= String.valueOf(money);
		 if(moneys!=null){
		  moneys=DoDopalHelper.addZero(b);
		 }
		  com.lantatix.nfc.DebugManager.println("最后金额", moneys);
		  return moneys;

	  }



	/**
	 * Converts a yuan amount string to whole fen digits, after removing "$", "￥" and commas.
	 */
	public  static String changeY2F(String amountStr){
        String amLong = null;
        //判断是否有小数位
        amountStr = amountStr.replaceAll("\\$|\\￥|\\,","");  //去掉"$" "￥" ","
        int index = amountStr.indexOf(".");
        int amLen = amountStr.length();
        Long amLong_ = 0l;
        // Examples: "12" gives "1200", "12.5" gives "1250", "12.345" gives "1234" because extra
        // decimals are cut rather than rounded, and "12." gives "1200".
        if(index == -1){
            amLong = amountStr+"00";
        }else if(amLen - index>=3){
            amLong = amountStr.substring(0, index+3).replace(".","");
        }else if(amLen - index==2){
            amLong = amountStr.substring(0, index+2).replace(".","")+0;
        }else{
            amLong = amountStr.substring(0, index+1).replace(".","")+"00";
        }
        // Long.valueOf drops leading zeros, so "0.05" becomes "5"; input that is not numeric
        // throws NumberFormatException.
        amLong_=Long.valueOf(amLong);
        return amLong_.toString();
    }
	protected String getTag() {
		return tagName;
	}
	private Runnable runDodopalRunnable = new Runnable() {
		public void run() {
			try {
				if (isCanceled) {
					return;
				}
				String result=newUser();
				// Both branches post 402 with the result, so the handler tells success by the
				// value, such as "000000".
				if (result != null && result.equals("000000")) {
					sendMessage(402, result, handler);
				} else {
					sendMessage(402, result, handler);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeProgress();
			}
		}
	};
	
	public void onDestroy() {
		
	}
	
	public void notifyInstallState(boolean installed) {		
		
	}

	/**
	 * Posts PAY_CANCEL without setting isCanceled or cancelling the network.
	 */
	public void cancel() {
		if (handler != null) {
			handler.sendEmptyMessage(DoDopalId.PAY_CANCEL);
		}
	}
	/**
	 * Each call overwrites begin, dcity and handler, which the worker reads after it starts.
	 */
	public synchronized void iPay(int begin,DodopalCity dcity,int state_, Handler handler_) {
		handler = handler_;
		isCanceled = false;
		this.begin=begin;
		this.dcity=dcity;
		sendMessage(404, new Object[] { "提示", "都都宝正在努力加载...", new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isCanceled = true;
				if (networkManager != null) {
					networkManager.cancel();
				}
				if (handler != null) {
					handler.sendEmptyMessage(DoDopalId.PAY_CANCEL);
				}
			}
		} });

		Thread dodopalThread = new Thread(runDodopalRunnable);
		dodopalThread.setDaemon(true);
		// MAX_PRIORITY is 10, so this sets priority 5.
		dodopalThread.setPriority(Thread.MAX_PRIORITY * 1 / 2);
		dodopalThread.start();
	}


	/**
	 *
	 * newUser 首次用户请求接口
	 *
	 */
	final String newUser() {
		String result = null;
		try {
			// Created once on first use and reused afterwards; the prompt's cancel listener
			// cancels it if it exists.
			if(networkManager == null) {
				networkManager = new NetworkManager(getContext());
			}
			// Stages 0 and 2 fetch the same phone message for the city, and 1 asks for the next
			// recharge. Stage 3 or any other value leaves result null, which becomes "000002".
			switch (begin) {
			case 0:
				result = DoDopalHelper.getPhoneMessage(dcity);
				break;
			case 1:
				result = DoDopalHelper.next_recharge("");
				break;
			case 2:
				result = DoDopalHelper.getPhoneMessage(dcity);
				break;
			case 3:
				break;
			}
			com.lantatix.nfc.DebugManager.println("返回状态"+result);
			if(result == null) {
				result = "000002";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the worker posts 402 with a null result.
			result = null;
		}
		return result;
	}

}
