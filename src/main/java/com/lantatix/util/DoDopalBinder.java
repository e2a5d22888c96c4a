/*
 * Shows a progress prompt, then on a background thread posts the given what code to a handler and
 * closes the progress.
 */
package com.lantatix.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class DoDopalBinder extends DoDopalBase {
	public DoDopalBinder(Context context) {
		super(context);
		this.tagName = DoDopalBinder.class.getName();
	}

	protected String getTag() {
		return this.tagName;
	}
	Integer lock = Integer.valueOf(0);

	public void bindAndPay(final String order, final int what, final Handler handler) {
		// Code 401 with a title and text goes to the base sendMessage before the worker starts.
		sendMessage(401, new String[] { "提示", "正在发送请求,请稍侯..." });
		new Thread (new Runnable () {
			public void run () {
				try {
					synchronized (lock) {
					}
					// The payload is null, so only the what code reaches the handler.
					DoDopalBinder.this.sendMessage(what, null, handler);
				} catch (Exception e) {
					e.printStackTrace(System.out);
					Log.e(DoDopalBinder.this.getTag(), e.toString());
				} finally {
					// Runs even when sending throws, so the prompt is always dismissed.
					DoDopalBinder.this.closeProgress();
				}
			}
		}).start();
	}
}
