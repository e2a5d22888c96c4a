/*
 * Cashier home screen, where each tile tap opens one screen. The records tile and the two
 * collection tiles share one Intent built in onClick, and all three get the "worktype" extra. The
 * records and collection screens therefore receive "cashier" as their work type. Settings is
 * started on its own and gets no extra.
 */
package com.lorroren.ui.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.Collection;
import com.lorroren.ui.TransactionRecords;

/**
 * Cashier home page with four tiles: records, the two collection types and settings.
 */
public class Cashier_WorkPage extends BaseActivity implements View.OnClickListener {
	private RelativeLayout recordLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout secondCollectionLayout;
	private RelativeLayout settingsLayout;
	/**
	 * Sent as the "worktype" extra to the records and both collection screens.
	 */
	private String workType = "cashier";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		setContentView(R.layout.cashier_work_page);
		initViews();
	}

	private void initViews() {
		setTitleText("一卡通商户版");
		initTitleBar();
		recordLayout = (RelativeLayout) findViewById(R.id.cashier_record_layout);
		collectionLayout = (RelativeLayout) findViewById(R.id.cashier_collection_layout);
		secondCollectionLayout = (RelativeLayout) findViewById(R.id.cashier_seconde_collection_layout);
		settingsLayout = (RelativeLayout) findViewById(R.id.cashier_settings_layout);
		recordLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		secondCollectionLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Built before the switch, so the three tiles that reach the end share the extra and the
		// start call.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.cashier_record_layout:
				intent.setClass(this, TransactionRecords.class);
				break;
			case R.id.cashier_collection_layout:
				// Both collection tiles open Collection: type 1 scans a payment code, type 2 reads
				// a card.
				intent.setClass(this, Collection.class);
				intent.putExtra("type", 1);
				break;
			case R.id.cashier_seconde_collection_layout:
				intent.setClass(this, Collection.class);
				intent.putExtra("type", 2);
				break;
			case R.id.cashier_settings_layout:
				startActivity(new Intent(this, Cashier_Settings.class));
				// Returns here, so the settings screen never gets the worktype extra.
				return;
			default:
				// Unknown ids return too, so an empty Intent is never started.
				return;
		}
		intent.putExtra("worktype", workType);
		startActivity(intent);
	}
}
