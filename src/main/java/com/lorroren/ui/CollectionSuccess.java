/*
 * Shows the collected amount from the totalamount extra with a 元 suffix. When confirm is pressed,
 * it opens the manager or cashier work page chosen by the worktype extra and then finishes itself.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.cashier.Cashier_WorkPage;
import com.lorroren.ui.manager.ManagerWorkPage;

/**
 * 收款成功页
 * 
 */
public class CollectionSuccess extends BaseActivity implements View.OnClickListener {
	private TextView amountText;// 展示收款金额
	private Button confirmButton;// 点击确定按钮
	private int payType;//支付方式
	private String workType = "";//工作者身份：manager或cashier
	private String totalAmount;//收款金额

	private void initViews() {
		setTitleText("收款");
		initTitleBar();//返回键
		// 定义控件
		amountText = (TextView) findViewById(R.id.tv_amount);
		amountText.setText(totalAmount + "元");
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		//监听器
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			// Only the exact strings "manager" and "cashier" choose a target page. finish runs
			// after startActivity, so back does not return to this success page.
			if (workType.equals("manager")) {
				intent.setClass(CollectionSuccess.this, ManagerWorkPage.class);
			} else if (workType.equals("cashier")) {
				intent.setClass(CollectionSuccess.this, Cashier_WorkPage.class);
			}
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.collection_success);
		//初始化操作
		Intent intent = getIntent();
		// The extras are read before initViews because the amount text is set there.
		workType = intent.getStringExtra("worktype");
		totalAmount = intent.getStringExtra("totalamount");
		payType = intent.getIntExtra("type", 0);
		initViews();
	}

}
