/*
 * Launcher choice screen. The cashier button opens account activation when no cashier user name is
 * cached in the CardForMwechants preferences, and the cashier login otherwise. The manager button
 * opens manager login. Pressing back twice within one second exits the app through BaseApp, while
 * a single press only shows a hint. Umeng page statistics start in onResume and end in onPause.
 */
package com.lorroren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.cashier.Cashier_ActivateAccount;
import com.lorroren.ui.cashier.Cashier_Login;
import com.lorroren.ui.manager.ManagerLogin;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面
 * 1.改写掉了Activity的默认返回键事件
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private Button managerButton; // 区域经理
	private Button cashierButton;// 收银员
	/**
	 * Loaded only in onCreate, where an empty string means no cached name. A name saved while this
	 * screen stays alive is only seen after the screen is created again.
	 */
	private String cashierUserName;
	
	// 初始化界面
	private void initViews() {
		cashierButton = (Button) findViewById(R.id.btn_cashier);
		cashierButton.setOnClickListener(this);
		managerButton = (Button) findViewById(R.id.btn_manager);
		managerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//收银员
		case R.id.btn_cashier:
			//1.判断一下这个收银员的状态：已经激活与未激活
			// 如果是未激活，跳转到激活页
			if (cashierUserName.equals("")) {
				// 激活页面
				Intent intent = new Intent();
				intent.setClass(this, Cashier_ActivateAccount.class);
				startActivity(intent);
			} else {
				// 登录页面
				Intent intent = new Intent();
				intent.setClass(this, Cashier_Login.class);
				startActivity(intent);
			}
			break;
		//区域经理
		case R.id.btn_manager:
			// 经理登录
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, ManagerLogin.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.main_activity);
		//读取本地缓存
		SharedPreferences preference=BaseApp.AppContext.getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE);
		//获取缓存数据：如果没有 就返回“”
		cashierUserName=preference.getString("CashierUserName", "");
		//主界面初始化
		initViews();
	}

	/**
	 * 捕获键盘点击事件
	 * 1秒内连按两次返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key counts; held-key repeats are ignored. Every
		// other key, such as volume, gets the default handling.
		boolean returnCode = false;
		//退出
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// mExitTime starts at 0, so the first press always shows the hint. A second press
			// within 1000 ms, e.g. 600 ms later, calls exit. A press after 1500 ms shows the hint
			// again and restarts the window.
			if((System.currentTimeMillis() - mExitTime) > 1000L){
				Toast.makeText(this, this.getResources().getString(R.string.str_exit_state), Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}else{
				BaseApp.getInstance().exit();
			}
		} else {
			returnCode = keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
		return returnCode;
	}

	public long mExitTime;
    //页面统计
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must stay the same as the one given to onPageEnd in onPause.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	



}
