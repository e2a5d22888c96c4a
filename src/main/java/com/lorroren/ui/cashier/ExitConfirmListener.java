/*
 * Completes a logout from the cashier settings screen. It dismisses the confirmation dialog, saves
 * a null account into the cashier session, opens MainActivity and finishes the settings activity,
 * which it reaches through the owning LogoutClickListener.
 */
package com.lorroren.ui.cashier;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.lorroren.data.model.AccountStore;
import com.lorroren.ui.MainActivity;

class ExitConfirmListener implements OnClickListener {

      final LogoutClickListener owner;

      ExitConfirmListener(LogoutClickListener listener) {
            owner = listener;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            AccountStore.CashierSession.saveAccount(null);
            Intent intent = new Intent(owner.settings, MainActivity.class);
            owner.settings.startActivity(intent);
            // Finishing after startActivity takes the settings screen off the back stack, so back
            // does not return to it.
            owner.settings.finish();
      }
}
