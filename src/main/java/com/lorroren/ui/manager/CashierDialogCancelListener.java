/*
 * Dialog button handler whose click only closes the dialog that raised it, for any button index,
 * and changes nothing on Manager_cashierManagerment.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierDialogCancelListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;

    CashierDialogCancelListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
