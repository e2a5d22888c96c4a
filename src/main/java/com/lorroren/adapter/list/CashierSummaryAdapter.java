package com.lorroren.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroren.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Rows of the cashier summary: cashier name, number of transactions and their sum (TransAmt in
 * fen, shown in yuan).
 */
public class CashierSummaryAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> records;

	public CashierSummaryAdapter(Context context, List<Map<String, Object>> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.manager_cashier_summary_item, parent, false);
		}
		Map<String, Object> row = records.get(position);
		((TextView) convertView.findViewById(R.id.summary_item_name)).setText(String.valueOf(row.get("CashierName")));
		((TextView) convertView.findViewById(R.id.summary_item_number)).setText(row.get("TransNumber") + "笔");
		double amount = Double.parseDouble(String.valueOf(row.get("TransAmt"))) / 100;
		((TextView) convertView.findViewById(R.id.summary_item_amount)).setText(new DecimalFormat("0.00").format(amount) + "元");
		return convertView;
	}
}
