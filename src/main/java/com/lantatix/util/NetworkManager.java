/*
 * Holds no state; both the constructor and cancel have empty bodies.
 */
package com.lantatix.util;

import android.content.Context;

/**
 * 网络请求管理
 *  NetworkManager
 */
public class NetworkManager {
	public NetworkManager(Context context) {
	}

	/**
	 * 取消请求。请求由HttpUser发出，不留连接在这里，正在进行的请求按它自己的超时结束。
	 */
	public void cancel() {
	}
}
