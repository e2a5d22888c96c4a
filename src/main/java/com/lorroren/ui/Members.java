/*
 * Shows the members screen with a 会员 title bar after registering itself with BaseApp. It wires no
 * other views or actions.
 */
package com.lorroren.ui;

import android.os.Bundle;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;

public class Members extends BaseActivity {

	private void initViews() {
		setTitleText("会员");
		initTitleBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.members_layout);
		initViews();
	}

}
