/*
 * Shows the cashier's settings rows and routes each tap. Password change opens its screen, notice
 * fetches the notice text for the notice screen, update runs a manual update check, and logout
 * goes to its own listener. Both the notice request and the update check open a waiting dialog
 * first. onResultReceived closes it for the notice, and for the update the listener closes it
 * through the handler.
 */
package com.lorroren.ui.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.Notice;
import com.lorroren.util.MessageUtil;
import com.umeng.update.UmengUpdateAgent;

/**
 * Cashier settings: change password, notice, update check and logout rows.
 */
public class Cashier_Settings extends BaseActivity implements OnClickListener {
	private LinearLayout passwordLayout, noticeLayout, updateLayout, logoutLayout;
	/**
	 * Static so UpdateCheckListener can toast and show the update dialog against the screen.
	 */
	static Context context;
	//手动检查更新，结果会以提示显示
	boolean manualUpdateCheck = false;
	/**
	 * UpdateCheckListener sends message 123 here to close the progress dialog.
	 */
	Handler handler = new CancelDialogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_cashier_settings);
		// Set on every create, so it refers to the latest settings screen; the update check passes
		// it as its context.
		context = this;
		initViews();
	}

	private void initViews() {
		setTitleText("设置");
		initTitleBar();
		passwordLayout = (LinearLayout) findViewById(R.id.settings_password_layout);
		passwordLayout.setOnClickListener(this);
		noticeLayout = (LinearLayout) findViewById(R.id.settings_notice_layout);
		noticeLayout.setOnClickListener(this);
		updateLayout = (LinearLayout) findViewById(R.id.settings_update_layout);
		updateLayout.setOnClickListener(this);
		logoutLayout = (LinearLayout) findViewById(R.id.settings_logout_layout);
		// Logout has its own listener, so onClick never sees this row.
		logoutLayout.setOnClickListener(new LogoutClickListener(this));
	}

	//检查更新
	private void checkUpdate() {
		// Set before update runs, so it is already true when the listener gets the result.
		manualUpdateCheck = true;
		myShowDialog(R.string.waiting);
		UmengUpdateAgent.setDefault();
		// With auto popup off, the library does not show its own dialog, and UpdateCheckListener
		// handles the result.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		UmengUpdateAgent.update(context);
	}

	/**
	 * On success the notice text goes to Notice under "result"; on failure the ResponseInfo of the
	 * reply is shown.
	 */
	public void onResultReceived(ApiResult result) {
		myCancleDialog();
		if (result.isSuccess()) {
			Intent toNoticeActivity = new Intent(this, Notice.class);
			toNoticeActivity.putExtra("result", result.getData());
			startActivity(toNoticeActivity);
		} else {
			String resInfo = HttpResponseParser.getField(result.getMessage(), "ResponseInfo");
			MessageUtil.showMessage(this, resInfo != null ? resInfo : "获取失败！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settings_password_layout:
				startActivity(new Intent(this, Cashier_ChangePassword.class));
				break;
			case R.id.settings_notice_layout:
				// The dialog is opened before the request, so onResultReceived always has one to
				// close.
				myShowDialog(R.string.waiting);
				MessageDispatcher.getNotice();
				break;
			case R.id.settings_update_layout:
				checkUpdate();
				break;
			default:
				break;
		}
	}
}
