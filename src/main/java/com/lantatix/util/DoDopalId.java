/*
 * Message codes passed through handlers for payment results; PAY_CANCEL and PAY_STATE sit 3822 and
 * 3823 below PAY_REQUEST, one apart from each other.
 */
package com.lantatix.util;

/**
 * 服务器回调标示符id
 *  DoDopalId
 */
public class DoDopalId {
	
	public static final int PAY_REQUEST = 622890;
	public static final int PAY_CANCEL = PAY_REQUEST - 3822;
	public static final int PAY_STATE = PAY_REQUEST - 3823;
}
