/*
 * Dialog button handler whose click only closes the dialog that raised it, whichever button index
 * arrives, leaving Manager_cashierManagerment's state as it was.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierCancelListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;

    CashierCancelListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
