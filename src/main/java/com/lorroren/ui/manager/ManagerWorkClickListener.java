/*
 * Click handler for ManagerWorkPage that asks to confirm leaving; cancelling only closes the
 * dialog, while confirming runs ManagerWorkLogoutListener.
 */
package com.lorroren.ui.manager;

import android.view.View;

import com.lorroren.R;
import com.lorroren.util.ViewUtil;

class ManagerWorkClickListener implements View.OnClickListener {
    final ManagerWorkPage page;

    ManagerWorkClickListener(final ManagerWorkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(final View v) {
        // Both listeners get this object, and through its page field they reach the screen to
        // finish.
        ViewUtil.confirm(
                R.string.exit_title,
                R.string.exit_message,
                R.string.exit_ok,
                new ManagerWorkDismissListener(this),
                new ManagerWorkLogoutListener(this)
        );
    }
}
