/*
 * Splash screen that tries an automatic login one second after creation. WelcomeHandler receives
 * the delayed message and calls autoLogin, which sends the saved account through MessageDispatcher
 * or opens MainActivity. jumpToWorkPage handles the login result kept in ShareData. It opens the
 * manager or cashier work page by login type, or MainActivity when login failed.
 */
package com.lorroren.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.cashier.Cashier_WorkPage;
import com.lorroren.ui.manager.ManagerWorkPage;
import com.lorroren.util.ValueUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {
	private final int delayMillis = 1000;// 延迟时间
	private Context context;
	/**
	 * Holds this activity so the delayed message can call autoLogin on it.
	 */
	private Handler handler = new WelcomeHandler(this);;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		context = this;
		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.updateOnlineConfig(context);// 友盟在线参数服务
		// 1000 here is the message code that WelcomeHandler matches, and delayMillis sets the
		// one-second wait.
		handler.sendEmptyMessageDelayed(1000, delayMillis);// 延迟1秒
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_welcome, menu);
		return true;
	}

	/*
	 * 自动登录
	 */
	final void autoLogin() {
		Account locUser = AccountStore.CashierSession.getAccount();
		 Log.e("mylog", "自动登录~000~locUser：" + locUser );
		// Auto-login needs a saved account with its auto-login flag set. Otherwise the user goes
		// straight to MainActivity.
		if (ValueUtil.isNotEmpty(locUser)
				&& locUser.isAutoLogin()) {
			locUser.setLoginType(locUser.getLoginType());// 用户类型（0：从店长表中获取，1：从收银员表中获取）
			this.myShowDialog(R.string.progress_loading);
			MessageDispatcher.login(locUser);
		} else {
			Log.e("mylog", "自动登录~222~没有自动登录locUser：" + locUser );
			this.goToMain();
		}
	}
	/*
	 * 登录成功后，跳转到登录成功页面
	 */
	public void jumpToWorkPage() {// 登录成功
		myCancleDialog();// 关闭登录的进度框
		// The login result is read from ShareData, not passed in, so it must be stored there
		// before this runs.
		ApiResult httpReturnResult = ShareData.getHttpReturnResult();
		 Log.e("mylog", "===httpReturnResult.isSuccess():"
		 + httpReturnResult.isSuccess());
		if (httpReturnResult.isSuccess()) {
			Intent intent = new Intent();
			if (AccountStore.CashierSession.getAccount().getLoginType()
					.equals("0")) {// 根据userType判断是登录管理员还是收银员（管理员：0，收银员：1）
				// 进入管理员工作页面
				intent.setClass(this, ManagerWorkPage.class);
			} else if (AccountStore.CashierSession.getAccount()
					.getLoginType().equals("1")) {
				// 进入到收银员工作页面中
				intent.setClass(this, Cashier_WorkPage.class);
			}
			startActivity(intent);
			// The login type is read from the session account before it is cleared here, so this
			// order matters.
			AccountStore.CashierSession.setAccount(null);
			this.finish();
		} else {
			this.goToMain();
		}

	}
	
	/*
	  * 跳转登录或注册页面
	  * */
	public void goToMain(){
		// Used when auto-login does not apply and when the login result failed. Finishing keeps
		// the splash out of the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
