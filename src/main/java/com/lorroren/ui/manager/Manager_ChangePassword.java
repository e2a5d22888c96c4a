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
import com.lorroren.data.model.session.CashierSession;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;

/**
 * Changes the session account's password. Success clears the session and closes the screen.
 */
public class Manager_ChangePassword extends BaseActivity implements
		View.OnClickListener {
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmEdit;
	Button submitButton;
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
		setTopTitle("修改登录密码");
		initTopBar();

		// With no session account this starts MainActivity and finishes. Setup still runs, with
		// accountName left null.
		currentAccount = CashierSession.getAccount();
		if (currentAccount != null) {
			accountName = currentAccount.getAccount();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}

		oldPasswordEdit = (EditText) findViewById(R.id.old_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmEdit = (EditText) findViewById(R.id.confirm_password);
		submitButton = (Button) findViewById(R.id.change_password_button);
		submitButton.setOnClickListener(this);

		// Starts unclickable and grey. Nothing in this class turns it back on.
		submitButton.setClickable(false);
		submitButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_grey_button_bg));
		confirmEdit.addTextChangedListener(new PasswordWatcher(this));

		showPasswordCheck = (CheckBox) findViewById(R.id.password_visiable_checkbox);
		showPasswordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	/**
	 * Each field is trimmed, then checked for empty and then for under 6 characters, in the order
	 * old, new, confirm. Last, new must equal confirm, compared after trimming, so "abcdef" and
	 * "abcdef " match. Old and new are never compared, so an unchanged password is still sent.
	 */
	private void submitChange() {
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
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
		request.setAccount(accountName);
		// The old password goes in the password field and the new one in newPassword.
		request.setPassword(oldPassword);
		request.setNewPassword(newPassword);
		myShowDialog(R.string.doing_change_password);
		MessageDispatcher.changePassword(request);
	}

	/**
	 * The result comes from ShareData, not a parameter, so ShareData must hold this request's
	 * result by now.
	 */
	public void onChangePasswordFinished() {
		myCancleDialog();
		final ApiResult r = ShareData.getHttpReturnResult();
		if (r.isSuccess()) {
			MessageUtil.showMessage(this,
					R.string.change_password_successed_message_bottom);
			// After this, Manager_cashierManagerment.onResume sends the user to MainActivity on
			// return, as do AddCashier and ChangePassword when next created.
			CashierSession.setAccount(null);
			finish();
		} else {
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
