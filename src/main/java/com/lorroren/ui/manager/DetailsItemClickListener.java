/*
 * Turns a tap on a transaction row into a TransactionInfo and opens TransactionDetails with it
 * under the "tradinfo" extra.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorroren.data.model.TransactionInfo;
import com.lorroren.ui.TransactionDetails;

class DetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CashierSummaryDetails details;

    DetailsItemClickListener(final CashierSummaryDetails details) {
        this.details = details;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View clickView, final int position, final long id) {
        // A new TransactionInfo replaces details.transactionInfo on each tap, so it always
        // reflects the last row opened.
        details.transactionInfo = new TransactionInfo();
        // Positions are one ahead of records: position 1 reads records.get(0), so the list is
        // expected to hold one row before the data.
        details.transactionInfo.setCardNo(details.records.get(position - 1).get("CardNo").toString());
        details.transactionInfo.setAmount(details.records.get(position - 1).get("TransAmt").toString());
        details.transactionInfo.setTime(details.records.get(position - 1).get("TransTime").toString());
        details.transactionInfo.setSerialNum(details.records.get(position - 1).get("TransSerialNum").toString());
        details.transactionInfo.setStatus(details.records.get(position - 1).get("Status").toString());
        // The operator id comes from the query's manager id, not from the row, so every
        // transaction opened here carries the querying manager.
        details.transactionInfo.setOperatorId(details.query.getManagerId());
        details.transactionInfo.setCashierId(details.records.get(position - 1).get("CashierID").toString());
        details.transactionInfo.setCashierName(details.records.get(position - 1).get("CashierName").toString());
        final Intent gotoDetailsPage = new Intent();
        gotoDetailsPage.putExtra("tradinfo", details.transactionInfo);
        gotoDetailsPage.setClass(details.context, TransactionDetails.class);
        details.context.startActivity(gotoDetailsPage);
    }
}
