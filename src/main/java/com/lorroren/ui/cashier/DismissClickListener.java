/*
 * Dialog button handler that LogoutClickListener pairs with ExitConfirmListener; it only dismisses
 * the dialog, leaving the cashier session and the screen untouched.
 */
package com.lorroren.ui.cashier;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissClickListener implements OnClickListener {

      final LogoutClickListener owner;

      DismissClickListener(LogoutClickListener listener) {
            owner = listener;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
      }
}
