/*
 * Edits the name of the cashier passed in the "addCashier" extra. Saving writes the trimmed name,
 * the id and the manager id into that same CashierInfo and sends it through
 * MessageDispatcher.editCashier; the reply comes back into onEditFinished. On success the
 * cashier's QR payload is encrypted with the AES key from resources, and a new CashierDetails
 * screen is opened with it. On failure the old name is put back and the server's message is shown.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.AESUtils;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorCashier extends BaseActivity implements OnClickListener {

      private CashierInfo cashier;

      private EditText nameEdit;

      private TextView codeText;

      private Button saveButton;

      /**
       * The name as it was when the screen opened, used to undo the change on the cashier object
       * after a failed save.
       */
      private String originalName;

      private String newName;

      private String cashierCode;

      private String managerId;

      private String encryptKey;

      private void initViews() {

            setTitleText("编辑");

            initTitleBar();

            // The AES key comes from a string resource, and onEditFinished uses it to encrypt the
            // QR payload.
            encryptKey = getResources().getString(R.string.aes_key);

            managerId = cashier.getManagerId();

            codeText = (TextView) findViewById(R.id.cashier_code);
            cashierCode = cashier.getCashierId();
            // Shows only the last four characters; an id shorter than four characters makes
            // substring throw.
            String code = cashierCode.substring(cashierCode.length() - 4, cashierCode.length());
            codeText.setText("编号 " + " " + code);

            originalName = cashier.getCashierName();
            nameEdit = (EditText) findViewById(R.id.cashier_name);
            nameEdit.setText(originalName);

            saveButton = (Button) findViewById(R.id.save);
            saveButton.setOnClickListener(this);
      }

      private void saveCashier() {
            newName = nameEdit.getText().toString().trim();
            // A name that is empty after trimming, as judged by ValueUtil.isStrEmpty, shows
            // edit_message1 and sends nothing.
            if (!ValueUtil.isStrEmpty(newName)) {

                  // The cashier object is changed before the request is sent, which is why
                  // onEditFinished must restore originalName on failure.
                  cashier.setCashierName(newName);

                  // The id and manager id are written back from the values captured in initViews.
                  cashier.setCashierId(cashierCode);
                  cashier.setManagerId(managerId);

                  myShowDialog(R.string.edit_save);
                  MessageDispatcher.editCashier(cashier);
            } else {
                  MessageUtil.showMessage(this, R.string.edit_message1);
            }
      }

      public void onEditFinished(ApiResult result) {
            myCancleDialog();

            if (result.isSuccess()) {
                  // Rebuilds the QR payload from the cashier so the new details screen can draw
                  // it; finishing keeps the editor off the back stack.
                  String encryptingCode = AESUtils.encrypt(encryptKey, cashier.toQrPayload()); // 初始化二维码加密
                  Intent it = new Intent();
                  it.putExtra("addCashier", cashier);
                  it.putExtra("encryptingCode", encryptingCode);
                  it.setClass(this, CashierDetails.class);
                  startActivity(it);
                  finish();
            } else {
                  // Default text, replaced by ResponseInfo when the message is JSON that holds
                  // that key.
                  String result_str = "编辑资料失败！";

                  try {
                        JSONObject json = new JSONObject(result.getMessage());
                        result_str = json.getString("ResponseInfo");

                  } catch (JSONException e) {
                        e.printStackTrace();
                  }

                  cashier.setCashierName(originalName);
                  MessageUtil.showMessage(this, result_str);
            }
      }

      @Override
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.save:
                        saveCashier();
                        break;
            }
      }

      @Override
      protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            BaseApp.getInstance().addActivity(this);
            setContentView(R.layout.manager_cashier_editor);

            Intent intent = getIntent();
            cashier = (CashierInfo) intent.getSerializableExtra("addCashier");

            initViews();
      }
}
