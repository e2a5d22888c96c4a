/*
 * Receives messages on a Handler and, for message code 123, which UpdateCheckListener posts after
 * each update check, calls the settings activity's myCancleDialog; other codes are ignored.
 */
package com.lorroren.ui.cashier;

import android.os.Handler;
import android.os.Message;

class CancelDialogHandler extends Handler {

    final Cashier_Settings settings;

    CancelDialogHandler(Cashier_Settings activity) {
        super();
        settings = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 123:
                settings.myCancleDialog();
        }

    }
}
