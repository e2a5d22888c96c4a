/*
 * Signs a manager in with an account and password. onCreate fills in the account last saved in
 * private preferences. submitLogin checks the fields and hands an Account request to
 * MessageDispatcher.login behind a progress dialog. onLoginResult later reads the shared HTTP
 * result and opens ManagerWorkPage on success, or shows the server message otherwise. The login
 * button starts grey and unclickable, and the contact link places a phone call.
 */
package com.lorroren.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.contact.PhoneUtil;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;
import com.lorroren.view.EditTextClearAble;

public class ManagerLogin extends BaseActivity implements View.OnClickListener {
	private EditTextClearAble accountEdit;
	private EditTextClearAble passwordEdit;
	private TextView contactText;
	Button loginButton;
	private boolean isManager;
	private SharedPreferences prefs;
	private String savedAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.manager_login);
		prefs = BaseApp.AppContext.getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE);
		// getString defaults to the empty string, so savedAccount is never null and initViews can
		// compare it with equals directly.
		savedAccount = prefs.getString("MngAccount", "");
		initViews();
	}

	private void initViews() {
		setTitleText("一卡通账户登录");
		initTitleBar();
		// Fixed to true here and copied into every login request built by submitLogin.
		isManager = true;
		accountEdit = (EditTextClearAble) findViewById(R.id.m_login_account);
		
		if(!savedAccount.equals("")){
			accountEdit.setText(savedAccount);
		}
		
		passwordEdit = (EditTextClearAble) findViewById(R.id.m_login_password);
		contactText = (TextView) findViewById(R.id.m_login_contact);
		contactText.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.m_login_button);
		loginButton.setOnClickListener(this);

		// The button starts unclickable with the grey background; PasswordTextWatcher, attached to
		// the password field below, is given this activity.
		loginButton.setClickable(false);
		loginButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_grey_button_bg));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

	}

	/**
	 * Checks stop at the first failure: empty account, empty password, then a trimmed password
	 * under 6 characters. For example, "12345" shows the short-password notice and nothing is
	 * sent.
	 */
	private void submitLogin() {
		String account = accountEdit.getText().toString().trim();
		String uPsw = passwordEdit.getText().toString().trim();
		if (ValueUtil.isStrEmpty(account)) {
			MessageUtil.showMessage(this, R.string.login_account_empty_notice);
			return;
		}
		if (ValueUtil.isStrEmpty(uPsw)) {
			MessageUtil.showMessage(this, R.string.login_password_empty_notice);
			return;
		}
		if (uPsw.length() < 6) {
			MessageUtil
					.showMessage(this, R.string.password_length_short_notice);
			return;
		}
		Account request = new Account();
		request.setLoginType("0");
		request.setLoginId(account);
		request.setPassword(uPsw);
		request.setManager(isManager);
		Log.e("mylog", "店长登录---发送请求第yi步");

		// The dialog opens before dispatch. onLoginResult closes it on both outcomes.
		myShowDialog(R.string.login_message);
		MessageDispatcher.login(request);
	}

	/**
	 * Takes no argument and reads whatever result was last stored in ShareData, so it must run
	 * only after the login response has been put there.
	 */
	public void onLoginResult() {
		Log.e("mylog", "发送请求第4步");
		myCancleDialog();

		final ApiResult r = ShareData.getHttpReturnResult();
		if (r.isSuccess()) {
			Intent intent = new Intent();
			intent.setClass(this,ManagerWorkPage.class);
			startActivity(intent);
			// startActivity does not run the new page before this returns. ManagerWorkPage
			// therefore starts with an empty request slot; it reads the signed-in account.
			CashierSession.setAccount(null);
			finish();
		} else {
			// On failure this screen stays open with its fields filled, so the user can correct
			// them and submit again.
			MessageUtil.showMessage(this, r.getMessage());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_login_button:
			submitLogin();
			break;
		case R.id.m_login_contact:
			PhoneUtil.callPhone(this, "0100000000");
			break;
		
		}
	}
}
