/*
 * Base for card-service request classes. It posts dialog work to the main looper of the given
 * context, so a worker thread can show or close a progress dialog, and it delivers results to a
 * caller's Handler. The single dialog field is touched only inside posted Runnables on the main
 * thread, so shows and closes run in the order they were called.
 */
package com.lantatix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 卡服务请求的基类：在主线程显示、关闭进度框，把结果发给调用方的Handler
 *  DoDopalBase
 */
public class DoDopalBase {
	protected String tagName = DoDopalBase.class.getName();
	protected static DoDopalUtils dodopalUtils;
	private Context context;
	private Handler mainHandler;
	private ProgressDialog progressDialog;

	public DoDopalBase(Context context) {
		this.context = context;
		// Posting to this handler from any thread runs the work on the UI thread, where dialogs
		// must be created.
		mainHandler = new Handler(context.getMainLooper());
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 401、404：显示进度框，args为标题、内容和（可有）取消监听
	 */
	public void sendMessage(final int what, final Object[] args) {
		mainHandler.post(new Runnable() {
			public void run() {
				switch (what) {
				case 401:
				case 404:
					// When a third argument is present the dialog is cancelable. That argument
					// must be an OnCancelListener, or the cast fails on the main thread.
					if (args.length > 2) {
						progressDialog = DoDopalHelper.showProgress(context, (CharSequence) args[0], (CharSequence) args[1], false, true,
								(DialogInterface.OnCancelListener) args[2]);
					} else {
						progressDialog = DoDopalHelper.showProgress(context, (CharSequence) args[0], (CharSequence) args[1], false, false);
					}
					break;
				// Other codes post a Runnable that does nothing.
				default:
					break;
				}
			}
		});
	}

	/**
	 * 把结果发给handler
	 */
	public void sendMessage(int what, Object obj, Handler handler) {
		// The message runs on the thread of the given handler, not on mainHandler.
		Message.obtain(handler, what, obj).sendToTarget();
	}

	public void closeProgress() {
		mainHandler.post(new Runnable() {
			public void run() {
				// A second close, or one with no dialog shown, does nothing but clear the field.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		});
	}
}
