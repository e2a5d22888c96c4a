package com.lorroren.ui.manager;

import android.view.View;

import com.lorroren.util.ViewUtil;

class ManagerWorkClickListener implements View.OnClickListener {
    final ManagerWorkPage page;

    ManagerWorkClickListener(final ManagerWorkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(final View v) {
        // Asks before logging out. ManagerWorkDismissListener only closes the dialog, and
        // ManagerWorkLogoutListener ends the session.
        ViewUtil.confirm(
                2131361918,
                2131361919,
                2131361920,
                new ManagerWorkDismissListener(this),
                new ManagerWorkLogoutListener(this)
        );
    }
}
