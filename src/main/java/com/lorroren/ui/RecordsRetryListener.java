/*
 * A click on the retry view restarts loading from page 1. It resets the shared static page
 * counter, refills the activity's request, shows the loading dialog and asks MessageDispatcher for
 * the list again.
 */
package com.lorroren.ui;

import android.view.View;

import com.lorroren.R;
import com.lorroren.thread.MessageDispatcher;

class RecordsRetryListener implements View.OnClickListener {
	final TransactionRecords records;

	RecordsRetryListener(TransactionRecords records) {
		this.records = records;
	}

	@Override
	public void onClick(View v) {
		TransactionRecords.PageIndex = 1;
		records.recordRequest.setOperatorId(TransactionRecords.OperatorID);
		records.recordRequest.setPageIndex(TransactionRecords.PageIndex);
		records.recordRequest.setPageSize(TransactionRecords.PageSize);
		records.myShowDialog(R.string.progress_loading);
		MessageDispatcher.transactionRecordsList(records.recordRequest);
	}
}
