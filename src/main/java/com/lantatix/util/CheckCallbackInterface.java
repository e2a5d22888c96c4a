/*
 * Listener for payment results, split into success and fail, each carrying a what code, order id,
 * result code and amount.
 */
package com.lantatix.util;

/**
 *支付结果接口反馈
 *  CheckCallbackInterface
 */
public abstract interface CheckCallbackInterface {
	public abstract void success(int what, String orderId, String resultCode,
			String allAmount);

	public abstract void fail(int what,  String orderId, String resultCode,
			String allAmount);
}
