/*
 * Callback pair a caller implements to learn whether a payment order succeeded or failed, with
 * amount or result code and the balance.
 */
package com.lantatix.nfcali;

import android.content.Context;

/**
 * 支付状态结果回调
 *  onDoTaskListener
 */
public interface onDoTaskListener {
	public void doPaySucc( Context context, String pay_order, String sale_amount,String balance_amount);
	public void doPayFail( Context context, String pay_order, String result_code,String balance_amount);
}
