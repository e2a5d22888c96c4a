/*
 * On a long press, records the position and a CashierInfo copy of that row on
 * Manager_cashierManagerment, then opens a menu chosen by the row's ActiveStatus.
 */
package com.lorroren.ui.manager;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorroren.data.model.CashierInfo;

class CashierItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Manager_cashierManagerment managerment;

    CashierItemLongClickListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View clickView, final int position, final long itemId) {
        // selectedPosition is stored before the menu opens, so a later menu choice can find the
        // same row again.
        managerment.selectedPosition = position;
        managerment.selectedCashier = new CashierInfo();
        managerment.selectedCashier.setCashierId(Manager_cashierManagerment.list.get(position).get("CashierID").toString());
        managerment.selectedCashier.setManagerId(Manager_cashierManagerment.list.get(position).get("ManagerID").toString());
        managerment.selectedCashier.setCashierName(Manager_cashierManagerment.list.get(position).get("CashierName").toString());
        managerment.selectedCashier.setResponseCode(Manager_cashierManagerment.list.get(position).get("ResponseCode").toString());
        Log.e("mylog", "长按选中的收银员的姓名：" + Manager_cashierManagerment.list.get(position).get("CashierName").toString());
        final String cashierName = Manager_cashierManagerment.list.get(position).get("CashierName").toString();
        // Only "0" and "1" are matched; any other ActiveStatus, such as "2", sets the selection
        // but shows no menu.
        final String status = Manager_cashierManagerment.list.get(position).get("ActiveStatus").toString();
        // the menu offered depends on the cashier's active status
        if (status.equals("0"))
            managerment.showInactiveCashierMenu(cashierName);
        else if (status.equals("1"))
            managerment.showActiveCashierMenu(cashierName);
        // Returning true consumes the long press, so the list does not also fire an ordinary item
        // click for it.
        return true;
    }
}
