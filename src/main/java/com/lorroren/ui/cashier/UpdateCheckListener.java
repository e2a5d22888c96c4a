/*
 * Receives the result of a Umeng update check for the cashier settings screen. Every result first
 * posts message 123 to the activity's handler, where CancelDialogHandler closes the waiting
 * dialog. Status 0 then shows Umeng's update dialog, and statuses 1 to 3 show a short toast only
 * when the check was started manually.
 */
package com.lorroren.ui.cashier;

import android.os.Message;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {

      final Cashier_Settings settings;

      UpdateCheckListener(Cashier_Settings activity) {
            settings = activity;
      }

      @Override
      public void onUpdateReturned(int status, UpdateResponse response) {
            // Posted before the switch so the dialog closes for every status, including unknown
            // codes that hit the default branch.
            Message message = new Message();
            message.what = 123;
            settings.handler.sendMessage(message);
            switch (status) {
                  default:
                        return;
                  case 0:
                        UmengUpdateAgent.showUpdateDialog(Cashier_Settings.context, response);
                        return;
                  case 1:
                        // The flag is cleared after its toast, so later results stay silent until
                        // it is set again; status 0 and unknown codes leave it as it was.
                        if (settings.manualUpdateCheck) {
                              Toast.makeText(Cashier_Settings.context, "已经是最新版本啦", Toast.LENGTH_SHORT).show();
                              settings.manualUpdateCheck = false;
                        }
                        return;
                  case 2:
                        if (settings.manualUpdateCheck) {
                              Toast.makeText(Cashier_Settings.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                                      .show();
                              settings.manualUpdateCheck = false;
                        }
                        return;
                  case 3:
                        if (settings.manualUpdateCheck) {
                              Toast.makeText(Cashier_Settings.context, "检测超时", Toast.LENGTH_SHORT).show();
                              settings.manualUpdateCheck = false;
                        }
            }
      }
}
