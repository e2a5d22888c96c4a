/*
 * Builds a TransactionInfo from the tapped row of the transaction list and keeps it as the
 * activity's selected transaction. It then opens TransactionDetails with it under the "tradinfo"
 * extra.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorroren.data.model.TransactionInfo;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final TransactionRecords records;

	RecordItemClickListener(TransactionRecords records) {
		this.records = records;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		// 列表带有下拉刷新头部，位置需减一
		int position = itemPosition -1 ;
		// Tapping the first data row gives itemPosition 1, which reads records index 0.
		records.selectedTransaction = new TransactionInfo();
		// Each field is copied from the row map by its server key, and each key must hold a
		// non-null value for toString. The operator ID comes from the static
		// TransactionRecords.OperatorID, not from the row.
		records.selectedTransaction.setCardNo(records.records.get(position).get("CardNo").toString());
		records.selectedTransaction.setAmount(records.records.get(position).get("TransAmt").toString());
		records.selectedTransaction.setTime(records.records.get(position).get("TransTime").toString());
		records.selectedTransaction.setSerialNum(records.records.get(position).get("TransSerialNum").toString());
		records.selectedTransaction.setStatus(records.records.get(position).get("Status").toString());
		records.selectedTransaction.setOperatorId(TransactionRecords.OperatorID);
		records.selectedTransaction.setCashierId(records.records.get(position).get("CashierID").toString());
		records.selectedTransaction.setCashierName(records.records.get(position).get("CashierName").toString());

		Intent intent = new Intent();
		intent.putExtra("tradinfo", records.selectedTransaction);
		intent.setClass(records.activity, TransactionDetails.class);
		records.activity.startActivity(intent);
	}
}
