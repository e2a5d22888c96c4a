package com.lorroren.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroren.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Rows of a transaction record list: card number, time (TransTime yyyyMMddHHmmss shown as
 * MM-dd HH:mm), amount (TransAmt in fen, shown in yuan) and status ("1" success, "0" failure).
 */
public class TransactionRecordAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> records;
	private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private SimpleDateFormat rowFormat = new SimpleDateFormat("MM-dd HH:mm");

	public TransactionRecordAdapter(Context context, List<Map<String, Object>> records) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.transaction_record_item, parent, false);
		}
		Map<String, Object> row = records.get(position);
		String time = String.valueOf(row.get("TransTime"));
		try {
			time = rowFormat.format(serverFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String status = String.valueOf(row.get("Status"));
		double amount = Double.parseDouble(String.valueOf(row.get("TransAmt"))) / 100;
		((TextView) convertView.findViewById(R.id.record_item_card)).setText(String.valueOf(row.get("CardNo")));
		((TextView) convertView.findViewById(R.id.record_item_time)).setText(time);
		((TextView) convertView.findViewById(R.id.record_item_amount)).setText(new DecimalFormat("0.00").format(amount) + "元");
		((TextView) convertView.findViewById(R.id.record_item_status)).setText(
				status.equals("1") ? "交易成功" : status.equals("0") ? "交易失败" : "");
		return convertView;
	}
}
