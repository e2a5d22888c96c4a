/*
 * Dialog button handler that closes the leave-confirmation dialog, whatever button index arrives,
 * and leaves the session and screen as they were.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;

class ManagerWorkDismissListener implements DialogInterface.OnClickListener {
    final ManagerWorkClickListener workListener;

    ManagerWorkDismissListener(final ManagerWorkClickListener workListener) {
        this.workListener = workListener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
