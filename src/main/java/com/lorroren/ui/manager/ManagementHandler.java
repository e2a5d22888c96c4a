/*
 * Handler, built on the thread that constructs it, that closes Manager_management's waiting dialog
 * when message code 123 arrives.
 */
package com.lorroren.ui.manager;

import android.os.Handler;
import android.os.Message;

class ManagementHandler extends Handler {
    final Manager_management activity;

    ManagementHandler(final Manager_management activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // 123 is the code UpdateResponseListener posts after an update check; any other code
            // is ignored.
            case 123:
                activity.myCancleDialog();
                break;
        }
    }
}
