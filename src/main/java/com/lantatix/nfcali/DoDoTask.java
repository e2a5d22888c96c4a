/*
 * Implements onDoTaskListener with empty methods: pay, doPaySucc and doPayFail do nothing, so
 * whatever is passed to them is dropped.
 */
package com.lantatix.nfcali;

import android.content.Context;

public class DoDoTask implements onDoTaskListener {

	public void pay(String payType) {

	}

	@Override
	public void doPaySucc(Context context, String result, String resultCode,
			String resultMess) {

	}

	@Override
	public void doPayFail(Context context, String result, String resultCode,
			String resultMess) {

	}

}
