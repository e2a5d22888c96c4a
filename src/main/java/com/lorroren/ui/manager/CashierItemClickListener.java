/*
 * Copies the tapped row of the shared static cashier list into a new CashierInfo, encrypts its QR
 * payload, and opens CashierDetails with both.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorroren.data.model.CashierInfo;
import com.lorroren.util.AESUtils;

/**
 * A tap on a cashier row opens CashierDetails. The cashier goes under "addCashier" and its QR payload,
 * encrypted with encryptionSeed, under "encryptingCode".
 */
class CashierItemClickListener implements AdapterView.OnItemClickListener {
    final Manager_cashierManagerment managerment;

    CashierItemClickListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View clickView, final int position, final long itemId) {
        // A fresh CashierInfo replaces selectedCashier on every tap, so any other code that reads
        // it sees the row tapped last.
        managerment.selectedCashier = new CashierInfo();
        // Each row is a map; position indexes the list directly, and a key missing from the row
        // makes get return null, so toString throws NullPointerException.
        managerment.selectedCashier.setCashierId(Manager_cashierManagerment.list.get(position).get("CashierID").toString());
        managerment.selectedCashier.setManagerId(Manager_cashierManagerment.list.get(position).get("ManagerID").toString());
        managerment.selectedCashier.setCashierName(Manager_cashierManagerment.list.get(position).get("CashierName").toString());
        managerment.selectedCashier.setResponseCode(Manager_cashierManagerment.list.get(position).get("ResponseCode").toString());
        // The encrypted payload is also kept on managerment, replacing the value from the previous tap.
        managerment.encryptedCode = AESUtils.encrypt(managerment.encryptionSeed, managerment.selectedCashier.toQrPayload());
        Log.e("mylog", "点击选中的收银员的姓名：" + Manager_cashierManagerment.list.get(position).get("CashierName").toString());
        // The extra reuses encryptedCode as just stored on managerment, so the screen opened and
        // managerment hold the same value.
        final Intent toCashierDetailsPage = new Intent();
        toCashierDetailsPage.putExtra("encryptingCode", managerment.encryptedCode);
        toCashierDetailsPage.putExtra("addCashier", managerment.selectedCashier);
        // The Intent is started from managerment.context, so the new screen opens from that
        // context rather than from the list view.
        toCashierDetailsPage.setClass(managerment.context, CashierDetails.class);
        managerment.context.startActivity(toCashierDetailsPage);
    }
}
