/*
 * Keeps one delayed task that finishes the activity. Each onActivity call removes the pending task
 * and posts it again, which restarts the five-minute count, and shutdown removes it.
 */
package com.lorroren.zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Finishes the scan screen when nothing has been decoded for five minutes.
 */
public final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	/**
	 * Bound to the looper of the thread that builds the timer, so it has to be built on a thread
	 * that has one.
	 */
	private final Handler handler = new Handler();
	private final Runnable finishTask;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
