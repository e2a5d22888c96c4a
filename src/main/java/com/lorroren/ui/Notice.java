/*
 * Shows one notice text passed in through the "result" intent extra, under a fixed title. onCreate
 * reads the extra before initView runs, and a missing or empty text shows a placeholder instead.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;

/**
 * 通知详情
 * 
 */
public class Notice extends BaseActivity {
	private TextView contentView;
	private String noticeText;

	private void initView() {
		setTitleText("通知中心");
		initTitleBar();
		contentView = (TextView) findViewById(R.id.tv_notice_value);
		// A null check comes first because getStringExtra returns null when the extra is absent.
		if (noticeText == null || noticeText.equals("")) {
			contentView.setText("暂无通知");
		} else {
			contentView.setText(noticeText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.notice);
		Intent it = getIntent();
		noticeText = it.getStringExtra("result");
		initView();
	}
}
