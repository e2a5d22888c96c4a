/*
 * Binds each cashier summary map to its row through SimpleAdapter, adding units to the count and
 * converting the amount from fen to yuan.
 */
package com.lorroren.adapter.list;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorroren.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Rows of the cashier summary: cashier name, number of transactions and their sum (TransAmt in
 * fen, shown in yuan).
 */
public class CashierSummaryAdapter extends SimpleAdapter {

	public CashierSummaryAdapter(Context context, List<Map<String, Object>> records) {
		super(context, records, R.layout.manager_cashier_summary_item,
				new String[] {"CashierName", "TransNumber", "TransAmt"},
				new int[] {R.id.summary_item_name, R.id.summary_item_number, R.id.summary_item_amount});
	}

	@Override
	public void setViewText(TextView v, String text) {
		if (v.getId() == R.id.summary_item_number) {
			// The value is shown unchanged, with the count unit appended.
			text = text + "笔";
		} else if (v.getId() == R.id.summary_item_amount) {
			// For example, 12345 becomes "123.45元". The text must be numeric: parseDouble throws
			// on anything else, including the empty text of a missing key.
			text = new DecimalFormat("0.00").format(Double.parseDouble(text) / 100) + "元";
		}
		super.setViewText(v, text);
	}
}
