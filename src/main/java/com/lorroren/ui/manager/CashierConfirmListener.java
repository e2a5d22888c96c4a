/*
 * Dialog button handler that forwards the click to
 * Manager_cashierManagerment.performCashierAction; the which index is ignored, so any button wired
 * here runs that action.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierConfirmListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;

    CashierConfirmListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        managerment.performCashierAction();
    }
}
