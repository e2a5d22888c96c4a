/*
 * Routes result messages to screens and to a registered listener. Constructing an instance stores
 * its listener in a static field shared by all instances. backMessage forwards results through
 * that field without needing an instance. execute and re_execute open the pay or recharge
 * activity, passing the message as the "message" extra.
 */
package com.lantatix.util;

import android.content.Context;
import android.content.Intent;

import com.lantatix.nfcali.DoMainActivity;
import com.lantatix.nfcali.DoRechargeActivity;

/**
 * 接收商户订单号 结果编码 订单号 余额
 *  CheckCallback
 */
public class CheckCallback {
  /**
   * Static, so the most recently constructed CheckCallback replaces any earlier listener; it stays
   * null until one is constructed.
   */
  public static CheckCallbackInterface  listener;
  private Context context;
 
  public CheckCallback(Context context,CheckCallbackInterface callbackListener){

       CheckCallback.listener=callbackListener;
       this.context=context;
    }
  
  /**
   * Passes its arguments to success in the same order, so a CheckCallback must be constructed
   * first to set listener.
   */
  public static void backMessage(int what,String flag,String order_id,String balance){
	  
	  listener.success(what,flag, order_id,balance);
  }
  
  public void execute(String message) {
	    // Null or empty messages are ignored and no activity starts.
	    if ((message != null) && (!message.equals(""))) {
	    	
	      com.lantatix.util.DebugManager.println("接口收到数据", message);
	      Intent intent = new Intent(this.context, DoMainActivity.class);
	      intent.putExtra("message", message);
	      this.context.startActivity(intent);
	    }
	  }
  public void re_execute(String message) {
	    if ((message != null) && (!message.equals(""))) {
	    	
	      com.lantatix.util.DebugManager.println("接口收到数据", message);
	      Intent intent = new Intent(this.context, DoRechargeActivity.class);
	      intent.putExtra("message", message);
	      this.context.startActivity(intent);
	    }
	  }
}
