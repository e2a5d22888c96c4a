/*
 * Binds each cashier map to the row layout through SimpleAdapter and rewrites the id and status
 * texts before they are shown.
 */
package com.lorroren.adapter.cashier;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorroren.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the manager's cashiers as the cashier list gives them: name, last four digits of
 * CashierID and whether the cashier has activated the account (ActiveStatus "1").
 */
public class CashierListAdapter extends SimpleAdapter {

	public CashierListAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, R.layout.manager_cashier_item,
				new String[] {"CashierName", "CashierID", "ActiveStatus"},
				new int[] {R.id.cashier_item_name, R.id.cashier_item_code, R.id.cashier_item_status});
	}

	@Override
	public void setViewText(TextView v, String text) {
		// Ids of four or fewer characters are shown whole; "0101230012" is shown as "0012".
		if (v.getId() == R.id.cashier_item_code && text.length() > 4) {
			text = text.substring(text.length() - 4);
		} else if (v.getId() == R.id.cashier_item_status) {
			// Only exactly "1" counts as activated. Any other value, including the empty text
			// SimpleAdapter binds for a missing key, shows as not activated.
			text = "1".equals(text) ? "已激活" : "未激活";
		}
		super.setViewText(v, text);
	}
}
