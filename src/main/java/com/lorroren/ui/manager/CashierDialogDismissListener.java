/*
 * Dialog button handler that closes the dialog it was clicked in, whatever the button index,
 * without touching the stored Manager_cashierManagerment state.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class CashierDialogDismissListener implements DialogInterface.OnClickListener {
    final Manager_cashierManagerment managerment;

    CashierDialogDismissListener(final Manager_cashierManagerment managerment) {
        this.managerment = managerment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
