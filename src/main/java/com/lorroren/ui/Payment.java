/*
 * Takes the pay type, amount and scanned code or card number from the intent and checks the
 * number's format. It then collects a password on a custom keyboard and sends a PaymentRequest
 * through MessageDispatcher.cardCollection. ScanCode starts it with type 1 for a payment code, and
 * Style_EntityCard starts it with type 2 for a card face number. onPaymentResult takes the
 * returned ApiResult and closes the waiting dialog that submitPayment opened. On success it opens
 * CollectionSuccess with the same worktype, amount and type; on failure it shows the server's
 * message.
 */
package com.lorroren.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.data.model.AccountStore;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.InputChecker;
import com.lorroren.util.KeyboardUtil;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ViewUtil;
import com.lorroren.view.EditTextClearAble;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款和核销界面
 * 
 */
public class Payment extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView cardNumberText;
	EditTextClearAble passwordInput;
	private Button confirmButton;
	Activity activity;
	Context context;
	/**
	 * A new request is built on every submit, so a retry after a failure never reuses earlier
	 * values.
	 */
	private PaymentRequest paymentRequest;
	/**
	 * Nothing in this class assigns it, so submitPayment and the back key only touch the keyboard
	 * when something else has set it.
	 */
	KeyboardUtil keyboardUtil;
	private String password;
	/**
	 * The amount is kept as the original decimal yuan string and forwarded unchanged to
	 * CollectionSuccess; only the request gets the cent value.
	 */
	private String amount;
	private String workType = "";
	private String cardNumber;
	/**
	 * 1 means payment code and 2 means card face number. Any other value, including the default 0
	 * when the extra is missing, skips both the title and the number check.
	 */
	private int payType;
	private String operatorId = "";
	private Account account;

	private void initView() {
		setTitleText("河北一卡通");
		initTitleBar();
		account = AccountStore.CashierSession.getAccount();
		// Without a current account there is no operator id to send, so the screen goes back to
		// MainActivity and closes.
		if (account != null) {
			operatorId = account.getLoginId();
		} else {
			startActivity(new Intent(Payment.this, MainActivity.class));
			finish();
		}
		titleText = (TextView) findViewById(R.id.tv_payment_title);
		cardNumberText = (TextView) findViewById(R.id.tv_payment_cardnumber);
		// A payment code must be exactly 18 digits. A card number must be exactly 16 digits
		// starting with "0500", so "0500123412341234" is shown while "0600123412341234" clears the
		// field and raises the error alert.
		if (payType == 1) {// 付款码
			titleText.setText(R.string.code);
			if (InputChecker.isNumber(cardNumber) && cardNumber.length() == 18) {
				cardNumberText.setText(cardNumber);
			} else {
				cardNumberText.setText("");
				ViewUtil.Myalert_finished(Payment.this, "付款码错误", "确定");
			}
		} else if (payType == 2) {// 银行卡卡面号
			titleText.setText(R.string.cardface);
			if (InputChecker.isNumber(cardNumber) && cardNumber.length() == 16) {
				String cut = cardNumber.substring(0, 4);
				if (cut.equals("0500")) {
					cardNumberText.setText(cardNumber);
				} else {
					cardNumberText.setText("");
					ViewUtil.Myalert_finished(Payment.this, "卡信息错误", "确定");
				}

			} else {
				cardNumberText.setText("");
				ViewUtil.Myalert_finished(Payment.this, "卡信息错误", "确定");

			}
		}
		passwordInput = (EditTextClearAble) findViewById(R.id.et_payment_password);
		// The system keyboard is suppressed on this field, and touches go to PaymentTouchListener
		// instead.
		hideSoftInput(passwordInput);
		passwordInput.setOnTouchListener(new PaymentTouchListener(this));
		confirmButton = (Button) findViewById(R.id.btn_payment);
		confirmButton.setOnClickListener(this);// 付款确定
	}

	/**
	 * 提交付款核销信息
	 */
	private void submitPayment() {
		password = passwordInput.getText().toString().trim();
		// Only an empty password or one of exactly 6 characters, after trimming, is submitted; for
		// example, 5 characters only shows the toast.
		if (password.equals("") || password.length() == 6) {
			if (keyboardUtil != null && KeyboardUtil.keyboardisshow) {
				keyboardUtil.hideKeyboard();
			}
			paymentRequest = new PaymentRequest();
			paymentRequest.setOperatorId(operatorId);
			paymentRequest.setTransType(payType + "");
			paymentRequest.setCode(cardNumber);
			// The amount extra is a decimal yuan string; for example "12.5" becomes 1250 cents.
			// Double.valueOf throws on null or non-numeric text.
			Double yuan = Double.valueOf(amount);
			Log.e("mylog", "浮点型的金额mo：" + yuan);
			// Rounding rather than truncating keeps float error from losing a cent: "0.29" gives
			// 28.999999999999996, which rounds to 29, whereas a cast would give 28.
			long cents = Math.round(yuan * 100);
			Log.e("mylog", "int型的金额单位是分m：" + cents);
			paymentRequest.setTransAmount(cents + "");// 将单位转化为分
			paymentRequest.setPassword(password);// 明文密码
			// The dialog stays up until onPaymentResult calls myCancleDialog.
			myShowDialog(R.string.waiting);
			MessageDispatcher.cardCollection(paymentRequest);
		} else {
			Toast.makeText(this, "密码输入有误", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.payment);
		context = this;
		activity = this;
		Intent it = getIntent();
		workType = it.getStringExtra("worktype");
		payType = it.getIntExtra("type", 0);
		amount = it.getStringExtra("totalamount");
		cardNumber = it.getStringExtra("result");

		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_payment:// 确定付款
			submitPayment();
			break;
		}
	}

	/**
	 * 让EditText获取焦点时不弹出系统软键盘
	 * 
	 * @param editText
	 */
	public void hideSoftInput(EditText editText) {

		// On API 10 and below, clearing the input type is enough. On newer levels, the window
		// hides the keyboard and reflection calls whichever of the two method names this platform
		// has. A failed attempt is ignored, so a missing method does not stop the other.
		if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			this.activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(editText, false);
			} catch (Exception e) {
			}
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(editText, false);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onPaymentResult(ApiResult result) {
		myCancleDialog();
		// If the request fails, the message is parsed as JSON and its ResponseInfo field is shown.
		// If it is not JSON or lacks that key, getString throws and the default text set just
		// before is shown instead.
		if (result.isSuccess()) {// 成功
			Intent intent = new Intent();
			intent.putExtra("worktype", workType);
			intent.putExtra("totalamount", amount);// 金额
			if (payType == 1) {
				intent.putExtra("type", 1);// 1代表是付款码
			} else if (payType == 2) {
				intent.putExtra("type", 2);// 2代表的是刷卡
			}
			intent.setClass(Payment.this, CollectionSuccess.class);
			startActivity(intent);
			finish();
		} else {
			String err = "删除失败！";
			try {
				JSONObject jsonobj = new JSONObject(result.getMessage());
				err = jsonobj.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MessageUtil.showMessage(Payment.this, err);
		}
	}

	/**
	 * The first press of back hides the custom keyboard if it is showing, and otherwise closes the
	 * screen. Repeated back events are consumed by returning true, and all other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (keyboardUtil != null && keyboardUtil.keyboardisshow == true) {// 如果现在有软键盘在屏幕上
				keyboardUtil.hideKeyboard();// 将其隐藏
			} else {
				finish();
			}
			return false;
		} else {
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);// 可以正常响应按键事件
		}

	}
}
