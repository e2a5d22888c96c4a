/*
 * Confirm handler for leaving: it closes the dialog, clears the stored session account, then opens
 * MainActivity and finishes ManagerWorkPage.
 */
package com.lorroren.ui.manager;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorroren.data.model.AccountStore;
import com.lorroren.ui.MainActivity;

class ManagerWorkLogoutListener implements DialogInterface.OnClickListener {
    final ManagerWorkClickListener workListener;

    ManagerWorkLogoutListener(final ManagerWorkClickListener workListener) {
        this.workListener = workListener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        // The session is cleared before MainActivity starts, so the new screen finds no logged-in
        // account.
        AccountStore.CashierSession.saveAccount(null);
        final Intent gotoMain = new Intent(workListener.page, MainActivity.class);
        workListener.page.startActivity(gotoMain);
        // finish comes after startActivity, so the work page leaves the back stack once the main
        // screen is launched.
        workListener.page.finish();
    }
}
