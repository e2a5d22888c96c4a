/*
 * Receives the result of an update check from UmengUpdateAgent, first posting code 123 so
 * ManagementHandler closes the waiting dialog, then acting on the status.
 */
package com.lorroren.ui.manager;

import android.os.Message;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final Manager_management activity;

    UpdateResponseListener(final Manager_management activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
        // The message is posted through updateHandler, so the dialog is closed on that handler's
        // thread whatever thread this callback runs on.
        final Message msg = new Message();
        msg.what = 123;
        activity.updateHandler.sendMessage(msg);
        switch (updateStatus) {
            // Status 0 shows the update dialog against appContext, on manual and background checks
            // alike.
            case 0:
                UmengUpdateAgent.showUpdateDialog(Manager_management.appContext, updateInfo);
                break;
            case 1:
                // Statuses 1 to 3 toast only when the check was started by hand, then clear the
                // flag so later background results stay silent; any other status does nothing.
                if (activity.manualUpdateCheck) {
                    Toast.makeText(Manager_management.appContext, "已经是最新版本啦", Toast.LENGTH_SHORT)
                            .show();
                    activity.manualUpdateCheck = false;
                }
                break;
            case 2:
                if (activity.manualUpdateCheck) {
                    Toast.makeText(Manager_management.appContext, "没有wifi连接， 只在wifi下更新",
                            Toast.LENGTH_SHORT).show();
                    activity.manualUpdateCheck = false;
                }
                break;
            case 3:
                if (activity.manualUpdateCheck) {
                    Toast.makeText(Manager_management.appContext, "检测超时",
                            Toast.LENGTH_SHORT).show();
                    activity.manualUpdateCheck = false;
                }
                break;
        }
    }
}
