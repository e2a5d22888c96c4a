/*
 * Changes the signed-in account's login password. initViews takes the login ID from
 * CashierSession, or goes to MainActivity when no account is there. submitChange validates three
 * fields and sends an Account with the old and new passwords through
 * MessageDispatcher.changePassword behind a progress dialog. onChangeResult reads the shared HTTP
 * result, then confirms and closes the page or shows the server message. The confirm button starts
 * grey, and both the confirm-field watcher and the visibility checkbox listener are given this
 * activity.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;

public class Manager_ChangePassword extends BaseActivity implements
		View.OnClickListener {
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	Button confirmButton;
	private CheckBox showPasswordCheck;
	private Account currentAccount;
	private String accountName;
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.manager_changepassword);

		initViews();
	}

	private void initViews() {
		setTitleText("修改登录密码");
		initTitleBar();

		currentAccount = CashierSession.getAccount();
		if (currentAccount != null) {
			accountName = currentAccount.getLoginId();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}

		oldPasswordEdit = (EditText) findViewById(R.id.old_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
		confirmButton = (Button) findViewById(R.id.change_password_button);
		confirmButton.setOnClickListener(this);

		// Unclickable until something re-enables it; PasswordWatcher is attached to the confirm
		// field, not the other two.
		confirmButton.setClickable(false);
		confirmButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_grey_button_bg));
		confirmPasswordEdit.addTextChangedListener(new PasswordWatcher(this));

		showPasswordCheck = (CheckBox) findViewById(R.id.password_visiable_checkbox);
		showPasswordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	/**
	 * Each field is checked in turn for empty and then for under 6 characters after trimming, and
	 * only then are new and confirm compared. For example, old "abcdef", new "123456" and confirm
	 * "123457" pass every length check and fail only at the mismatch.
	 */
	private void submitChange() {
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (ValueUtil.isStrEmpty(oldPassword)) {
			MessageUtil.showMessage(this, R.string.old_password_empty);
			return;
		}
		if (oldPassword.length() < 6) {
			MessageUtil
					.showMessage(this, R.string.password_length_short_notice);
			return;
		}
		if (ValueUtil.isStrEmpty(newPassword)) {
			MessageUtil.showMessage(this, R.string.new_password_empty);
			return;
		}
		if (newPassword.length() < 6) {
			MessageUtil
					.showMessage(this, R.string.password_length_short_notice);
			return;
		}
		if (ValueUtil.isStrEmpty(confirmPassword)) {
			MessageUtil.showMessage(this, R.string.confirm_password_empty);
			return;
		}
		if (confirmPassword.length() < 6) {
			MessageUtil
					.showMessage(this, R.string.password_length_short_notice);
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			MessageUtil.showMessage(this,
					R.string.new_password_confirm_different);
			return;
		}
		Account request = new Account();
		request.setLoginId(accountName);
		// The old password goes in the password field and the new one in newPassword, with the
		// login ID taken from the session in initViews.
		request.setPassword(oldPassword);
		request.setNewPassword(newPassword);
		myShowDialog(R.string.doing_change_password);
		MessageDispatcher.changePassword(request);
	}

	/**
	 * Like login, this takes no argument and reads the last result stored in ShareData, so it must
	 * run after the change response has been stored there.
	 */
	public void onChangeResult() {
		myCancleDialog();
		final ApiResult r = ShareData.getHttpReturnResult();
		if (r.isSuccess()) {
			MessageUtil.showMessage(this,
					R.string.change_password_successed_message_bottom);
			// This empties the request slot only. The signed-in account, which CashierApi saved
			// with the new password, stays for the screens that read it.
			CashierSession.setAccount(null);
			finish();
		} else {
			// On failure the page stays open with its fields filled, so the user can correct them
			// and retry.
			MessageUtil.showMessage(this, r.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_password_button:
			submitChange();
			break;
		}
	}
}
