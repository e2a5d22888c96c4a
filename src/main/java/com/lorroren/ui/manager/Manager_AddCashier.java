/*
 * Creates a cashier under the signed-in manager. initViews takes managerId from the CashierSession
 * account, or returns to MainActivity when there is none. submitCashier sends the trimmed name
 * through MessageDispatcher.addCashier behind a progress dialog. onAddCashierFinished builds a
 * CashierInfo from the JSON reply, encrypts its QR payload with the resource AES key, and hands
 * both to CashierDetails. On failure the server's ResponseInfo is shown, or a default text if the
 * message is not that JSON.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.AESUtils;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Manager_AddCashier extends BaseActivity implements View.OnClickListener {
	private String aesKey;
	private Account currentAccount;
	private String managerId;
	private EditText nameEdit;
	Button submitButton;

	private CashierInfo newCashier;
	private String cashierName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);

		setContentView(R.layout.manager_addcashier);
		initViews();
	}

	private void initViews() {
		setTitleText("收银员创建");
		initTitleBar();
		// The key comes from string resources and is used only when encrypting the new cashier's
		// QR payload.
		aesKey = this.getResources().getString(R.string.aes_key);
		currentAccount = CashierSession.getAccount();

		if (currentAccount != null) {
			managerId = currentAccount.getManagerId();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
		nameEdit = (EditText) findViewById(R.id.add_cashier_nameedit);
		submitButton = (Button) findViewById(R.id.manager_add_cashier_button);
		submitButton.setOnClickListener(this);

		// The submit button starts unclickable and grey; CashierNameWatcher, attached to the name
		// field, is given this activity.
		submitButton.setClickable(false);
		submitButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_grey_button_bg));
		nameEdit.addTextChangedListener(new CashierNameWatcher(this));
	}

	/**
	 * The name is trimmed before the empty check, so a name of only spaces is rejected. The
	 * request carries just the name and the managerId taken in initViews.
	 */
	private void submitCashier() {
		cashierName = nameEdit.getText().toString().trim();
		if (ValueUtil.isStrEmpty(cashierName)) {
			MessageUtil.showMessage(this, R.string.cashier_empty);
			return;
		}
		Account request = new Account();
		request.setCashierName(cashierName);
		request.setManagerId(managerId);
		myShowDialog(R.string.add_cashier_doing);
		MessageDispatcher.addCashier(request);
	}

	public void onAddCashierFinished(ApiResult r) {
		myCancleDialog();
		if (r.isSuccess()) {
			newCashier = new CashierInfo();
			JSONObject jObj;
			try {
				jObj = new JSONObject(r.getData());

				String cashierId = jObj.get("CashierID").toString();
				// The last four characters become the suffix and the rest the prefix. For example,
				// "1000123" gives prefix "100" and suffix "0123".
				String suffix = cashierId.substring(cashierId.length() - 4,
						cashierId.length());
				String prefix = cashierId.substring(0, cashierId.length() - 4);

				newCashier.setCashierId(jObj.get("CashierID").toString());
				newCashier.setSuffix(suffix);
				newCashier.setPrefix(prefix);
				newCashier.setManagerId(jObj.get("ManagerID").toString());
				newCashier.setCashierName(jObj.get("CashierName").toString());
				newCashier
						.setResponseCode(jObj.get("ResponseCode").toString());

				// The encrypted text travels to CashierDetails next to the CashierInfo itself,
				// under the "encryptingCode" extra.
				String encryptingCode = AESUtils.encrypt(aesKey,
						newCashier.toQrPayload());

				Intent intent = new Intent(this, CashierDetails.class);
				intent.putExtra("addCashier", newCashier);
				intent.putExtra("encryptingCode", encryptingCode);
				startActivity(intent);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			String disMsg = "添加失败！";
			try {
				// The failure message is parsed as JSON, and its ResponseInfo replaces the
				// default; if parsing fails the default text stays.
				JSONObject jo = new JSONObject(r.getMessage());
				disMsg = jo.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MessageUtil.showMessage(this, disMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manager_add_cashier_button:
			submitCashier();
			break;
		}
	}
}
