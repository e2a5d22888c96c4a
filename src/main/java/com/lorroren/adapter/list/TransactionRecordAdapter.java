/*
 * Binds each transaction map to its row through SimpleAdapter, reformatting the time, the amount
 * and the status code before display.
 */
package com.lorroren.adapter.list;

import android.content.Context;
import android.widget.SimpleAdapter;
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
public class TransactionRecordAdapter extends SimpleAdapter {
	/**
	 * These formatters are reused for every row of this adapter, which binds rows on the UI
	 * thread.
	 */
	private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private SimpleDateFormat rowFormat = new SimpleDateFormat("MM-dd HH:mm");

	public TransactionRecordAdapter(Context context, List<Map<String, Object>> records) {
		super(context, records, R.layout.transaction_record_item,
				new String[] {"CardNo", "TransTime", "TransAmt", "Status"},
				new int[] {R.id.record_item_card, R.id.record_item_time, R.id.record_item_amount, R.id.record_item_status});
	}

	@Override
	public void setViewText(TextView v, String text) {
		if (v.getId() == R.id.record_item_time) {
			try {
				// The year and seconds are dropped. A time that cannot be parsed is shown as
				// received.
				text = rowFormat.format(serverFormat.parse(text));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.record_item_amount) {
			// For example, 12345 becomes "123.45元". A non-numeric amount makes parseDouble throw.
			text = new DecimalFormat("0.00").format(Double.parseDouble(text) / 100) + "元";
		} else if (v.getId() == R.id.record_item_status) {
			// Codes other than "1" and "0" show an empty status.
			text = text.equals("1") ? "交易成功" : text.equals("0") ? "交易失败" : "";
		}
		super.setViewText(v, text);
	}
}
