/*
 * Click handler for the settings screen's logout control. It shows a confirmation dialog through
 * ViewUtil.confirm with the exit title, message and button strings, and gives both button
 * listeners this object so they can reach the activity.
 */
package com.lorroren.ui.cashier;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorroren.R;
import com.lorroren.util.ViewUtil;

class LogoutClickListener implements OnClickListener {

    final Cashier_Settings settings;

    LogoutClickListener(Cashier_Settings activity) {
        settings = activity;
    }

    @Override
    public void onClick(View view) {
        ViewUtil.confirm(R.string.exit_title, R.string.exit_message, R.string.exit_ok, new DismissClickListener(this), new ExitConfirmListener(this));
    }
}
