/*
 * Handles the splash screen's delayed message: code 1000 starts the automatic login on
 * WelcomeActivity, and any other code is ignored.
 */
package com.lorroren.ui;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity welcomeActivity;

	WelcomeHandler(WelcomeActivity welcomeActivity) {
		super();
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			welcomeActivity.autoLogin();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
