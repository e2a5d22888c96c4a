/*
 * Lets a cashier choose a password, activates the cashier account with it, and on success logs
 * straight in and opens the work page. The flow is two requests in a row. submitPassword starts
 * activation, onSetPasswordResult receives its outcome and starts the login, and onLoginResult
 * reads the login outcome from ShareData. The typed password is kept in a field between the two
 * steps, because the login needs it after the inputs may have changed.
 */
package com.lorroren.ui.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.MessageUtil;

/**
 * 设置密码: the cashier scanned from a QR code types a password twice; the account is activated
 * with it and then logged in.
 */
public class Cashier_SetPassword extends BaseActivity implements OnClickListener {
	private String cashierId;
	private String password;
	private EditText passwordInput;
	private EditText confirmInput;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_cashier_setpassword);
		// The cashier ID comes from the starting Intent; without that extra it is null, and both
		// requests carry a null login ID.
		cashierId = getIntent().getStringExtra("str_cashierId");
		initViews();
	}

	private void initViews() {
		setTitleText("设置密码");
		initTitleBar();
		passwordInput = (EditText) findViewById(R.id.setpassword_et_password);
		confirmInput = (EditText) findViewById(R.id.setpassword_et_confirm);
		submitButton = (Button) findViewById(R.id.setpassword_btn_submit);
		submitButton.setOnClickListener(this);
	}

	//激活账户
	private void submitPassword() {
		password = passwordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();
		// Checked after trimming, so "  12345 " counts as five characters and is rejected; the
		// length check runs before the match check.
		if (password.length() < 6) {
			MessageUtil.showMessage(this, R.string.error_password_wrong);
			return;
		}
		if (!password.equals(confirm)) {
			MessageUtil.showMessage(this, R.string.new_password_confirm_different);
			return;
		}
		Account request = new Account();
		request.setLoginId(cashierId);
		request.setPassword(password);
		// The waiting dialog stays up until onSetPasswordResult closes it.
		myShowDialog(R.string.waiting);
		MessageDispatcher.activateCashier(request);
	}

	/**
	 * An activated account is logged in at once with the password just set.
	 */
	public void onSetPasswordResult(ApiResult result) {
		myCancleDialog();
		if (result.isSuccess()) {
			Account request = new Account();
			request.setLoginType("1");
			request.setLoginId(cashierId);
			request.setPassword(password);
			request.setLoginFlag(true);
			myShowDialog(R.string.login_message);
			MessageDispatcher.login(request);
		} else {
			// When the message holds no ResponseInfo field, the fixed activation-failed text is
			// shown instead.
			String resInfo = HttpResponseParser.getField(result.getMessage(), "ResponseInfo");
			MessageUtil.showMessage(this, resInfo != null ? resInfo : "激活失败！");
		}
	}

	public void onLoginResult() {
		myCancleDialog();
		ApiResult httpReturnResult = ShareData.getHttpReturnResult();
		if (httpReturnResult.isSuccess()) {
			startActivity(new Intent(this, Cashier_WorkPage.class));
			// Finishing keeps Back from returning to this screen once logged in.
			finish();
		} else {
			MessageUtil.showMessage(this, httpReturnResult.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setpassword_btn_submit:
				submitPassword();
				break;
			default:
				break;
		}
	}
}
