package com.lorroren.adapter.cashier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroren.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the manager's cashiers as the cashier list gives them: name, last four digits of
 * CashierID and whether the cashier has activated the account (ActiveStatus "1").
 */
public class CashierListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;

	public CashierListAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.manager_cashier_item, parent, false);
		}
		Map<String, Object> cashier = list.get(position);
		String code = String.valueOf(cashier.get("CashierID"));
		((TextView) convertView.findViewById(R.id.cashier_item_name)).setText(String.valueOf(cashier.get("CashierName")));
		((TextView) convertView.findViewById(R.id.cashier_item_code)).setText(
				code.length() > 4 ? code.substring(code.length() - 4) : code);
		((TextView) convertView.findViewById(R.id.cashier_item_status)).setText(
				"1".equals(String.valueOf(cashier.get("ActiveStatus"))) ? "已激活" : "未激活");
		return convertView;
	}
}
