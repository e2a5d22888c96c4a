/*
 * A menu page with a single entry: tapping the change-password row opens Manager_ChangePassword on
 * top of this page. This page calls no finish, so leaving the change screen comes back here.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;

public class Manager_PasswordManagement extends BaseActivity implements View.OnClickListener {
	private RelativeLayout passwordLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.manager_management_password);
		initViews();
	}
	
	private void initViews(){
		setTitleText("密码管理");
		initTitleBar();
		passwordLayout = (RelativeLayout)findViewById(R.id.manager_password_uppsw_layout);
		passwordLayout.setOnClickListener(this);
	}
	
	private void openChangePassword(){
		Intent intent = new Intent();
		intent.setClass(this, Manager_ChangePassword.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.manager_password_uppsw_layout:
				openChangePassword();
			break;
		}
	}
}
