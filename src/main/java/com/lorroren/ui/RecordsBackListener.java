/*
 * Finishes the TransactionRecords activity when the back button it is attached to is clicked.
 */
package com.lorroren.ui;

import android.view.View;

class RecordsBackListener implements View.OnClickListener {
	final TransactionRecords records;

	RecordsBackListener(TransactionRecords records) {
		this.records = records;
	}

	@Override
	public void onClick(View v) {
		records.finish();
	}
}
