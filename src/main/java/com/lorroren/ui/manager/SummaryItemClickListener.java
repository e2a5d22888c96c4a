/*
 * Turns a tap on a summary row into a per-cashier details query and opens CashierSummaryDetails
 * with it and the cashier's name.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SummaryItemClickListener implements AdapterView.OnItemClickListener {
    final CashierSummary summary;

    SummaryItemClickListener(final CashierSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View clickView, final int position, final long itemId) {
        // the list has a header row, so the data index is one less than the position
        final String cashierId = summary.records.get(position - 1).get("CashierID").toString();
        final String cashierName = summary.records.get(position - 1).get("CashierName").toString();
        // The shared summary.query is updated in place on each tap, so every field is set again
        // here before it is sent.
        summary.query.setManagerId(summary.ManagerID);
        summary.query.setCashierId(cashierId);
        // The dashes are removed, so a yyyy-MM-dd date becomes yyyyMMdd for the query.
        summary.query.setStartDate(summary.startDate.replace("-", ""));
        summary.query.setEndDate(summary.endDate.replace("-", ""));
        final Intent gotoDetailsPage = new Intent();
        gotoDetailsPage.putExtra("CashierName", cashierName);
        // The query object goes out as an extra with the row's cashier id and the current date
        // range.
        gotoDetailsPage.putExtra("query", summary.query);
        gotoDetailsPage.setClass(summary.context, CashierSummaryDetails.class);
        summary.context.startActivity(gotoDetailsPage);
    }
}
