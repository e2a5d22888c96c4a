/*
 * Lets a signed-in cashier change a six-digit login password in three rounds: verify the old one,
 * type a new one, then type it again. A TextWatcher on the EditText stores the text as
 * currentInput and posts its length to inputHandler, which draws that many dots in six boxes and,
 * at six characters, hands the input to handleInput. handleInput moves step from 0 up to 3,
 * clearing the field between rounds. Submitting sends the old and confirmed passwords through
 * MessageDispatcher, and onChangeResult reads the outcome from ShareData and either finishes or
 * resets to step 0.
 */
package com.lorroren.ui.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Cashier_ChangePassword extends BaseActivity
        implements OnClickListener {

    private String cashierId;
    private LinearLayout hintLayout;
    private TextView tipText;
    private TextView cashierIdLabel;
    private LinearLayout inputLayout;
    EditText passwordInput;
    private TextView digit1;
    private TextView digit2;
    private TextView digit3;
    private TextView digit4;
    private TextView digit5;
    private TextView digit6;
    private Button submitButton;

    private Account currentUser;

    private int screenWidth;
    private int passwordBoxWidth;
    private String currentInput;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Besides the three listed values, step reaches 3 once the confirmation matches; resetInput
     * brings it back to 0.
     */
    private int step = 0;//0验证旧密码,1输入新密码,2确认新密码

    /**
     * msg.what carries the current text length from afterTextChanged. Only a length of 6 evaluates
     * a round, so checking happens as soon as the sixth digit arrives; lengths above 6 fall to
     * default and change nothing.
     */
    Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    clearDigits();
                    break;
                case 1:
                    fillDigits1();
                    break;
                case 2:
                    fillDigits2();
                    break;
                case 3:
                    fillDigits3();
                    break;
                case 4:
                    fillDigits4();
                    break;
                case 5:
                    fillDigits5();
                    break;
                case 6:
                    fillDigits6();
                    // currentInput is current here because onTextChanged stores it before
                    // afterTextChanged posts this message.
                    handleInput(currentInput);
                    break;
                default:
                    break;
            }
        }
    };

    /*
    * 用于更新提交按钮的状态
     */
    private void updateSubmitState(int length) {
        // Example: at step 2 with 6 characters the hint shows and submit becomes clickable; with 3
        // characters the hint stays visible but submit is disabled; at any other step the hint is
        // hidden and submit disabled.
        if(step == 2 && length == 6){
            hintLayout.setVisibility(View.VISIBLE);
            submitButton.setClickable(true);
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_able));
        }
        else if(step == 2 && length != 6){
            hintLayout.setVisibility(View.VISIBLE);
            submitButton.setClickable(false);
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));
        }
        else{
            hintLayout.setVisibility(View.INVISIBLE);
            submitButton.setClickable(false);
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));
        }
    }

    /*
     * 弹出输入软键盘
     */
    private void showKeyboard(View v) {
        Log.e("mylog","弹出软键盘");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, so a second tap
        // on the box closes it again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showDigits(int len){
        switch (len){
            case 0:
                clearDigits();
                break;
            case 1:
                fillDigits1();
                break;
            case 2:
                fillDigits2();
                break;
            case 3:
                fillDigits3();
                break;
            case 4:
                fillDigits4();
                break;
            case 5:
                fillDigits5();
                break;
            case 6:
                fillDigits6();
                break;
            default:
                break;
        }
    }

    /*
    * 输入时
     */
    final void handleInput(String inputString){
        if (step == 0 && !inputString.equals("")) {
            currentInput = inputString;
            // On a match the field is cleared while step is still 0, then step moves to 1 and the
            // prompt asks for the new password; on a mismatch step stays 0 and the cashier
            // retries.
            if(currentInput.equals(oldPassword)){
                passwordInput.setText("");
                showDigits(0);
                tipText.setText(R.string.password_push_input);

                step++;
            }
            else{
                passwordInput.setText("");
                showDigits(0);
                tipText.setText(R.string.password_input_change);
                MessageUtil.showMessage(this,"验证旧密码失败！");
            }
        }
        else if (step == 1 && !inputString.equals("")) {
            // Incrementing before clearing the field means the clear reaches onTextChanged at step
            // 2, which calls updateSubmitState(0) and reveals the hint with submit disabled.
            step++;

            newPassword = inputString;

            passwordInput.setText("");
            showDigits(0);
            tipText.setText(R.string.password_push_input_again);
        }
        else if (step == 2 && !inputString.equals("")) {
            confirmPassword = inputString;

            // newPassword was stored in round 1, so it is set here. A match moves step to 3
            // without clearing the field; submit was already enabled by updateSubmitState when the
            // sixth character arrived.
            if(newPassword.equals(confirmPassword)){
                step++;
            }
            else{
                MessageUtil.showMessage(this,"两次新密码输入不一致！");

                // Clearing the field at step 2 runs updateSubmitState(0), which disables submit
                // again until six new characters are typed.
                passwordInput.setText("");
                confirmPassword = "";
                //停留在第二步
                tipText.setText(R.string.password_push_input_again);
            }
        }
    }

    private void initViews(){
        setTitleText("修改登录密码");
        initTitleBar();

        // Without a signed-in account the screen opens MainActivity and stops here, before any
        // view is bound.
        currentUser = CashierSession.getAccount();

        if (currentUser != null) {
            oldPassword = currentUser.getPassword();
        } else {
            Intent new_intent = new Intent(this,MainActivity.class);
            startActivity(new_intent );
            finish();
            return;
        }

        Log.e("mylog", "本地存储的当前用户密码str_userpsw："+ "******");

        cashierIdLabel = (TextView) findViewById(R.id.xgdlmm_textview_caid);
        tipText = (TextView) findViewById(R.id.xgdlmm_textview_topinfo);
        hintLayout = (LinearLayout) findViewById(R.id.lpwdchange_layout_notice);

        //当前步骤如果未设置过，显示第一步，若已经设置过，根据当步骤跳到相应界面
        if (step == 0) {
            tipText.setText(R.string.password_input_change);
            hintLayout.setVisibility(View.INVISIBLE);
        }
        else if (step == 1) {
            tipText.setText(R.string.password_push_input);
            hintLayout.setVisibility(View.INVISIBLE);
        }
        else if (step == 2) {
            tipText.setText(R.string.password_push_input_again);
            hintLayout.setVisibility(View.VISIBLE);
        }

        //收银员编号
        if(cashierId == null || cashierId.equals("")){
            // Without an id from the launching Intent the session account supplies one; either way
            // only the last four characters are shown, e.g. 10023456 shows as 3456.
            cashierId = currentUser.getCashierId();
            String shortId = cashierId.substring(cashierId.length()-4,cashierId.length());
            cashierIdLabel.setText("收银员编号："+ shortId);
        }
        else{
            String shortId = cashierId.substring(cashierId.length()-4,cashierId.length());
            cashierIdLabel.setText("收银员编号："+ shortId);
        }

        inputLayout = (LinearLayout) findViewById(R.id.paysuc_layout_keyboard);
        inputLayout.setOnClickListener(this);
        screenWidth = ViewUtil.getScreenWidth();
        // The box row is 20 narrower than the screen and one sixth as tall, e.g. a width of 1080
        // gives 1060 by 176 after integer division.
        passwordBoxWidth = screenWidth - 20;
        ViewGroup.LayoutParams layoutParams = inputLayout.getLayoutParams();
        layoutParams.width = passwordBoxWidth;
        layoutParams.height = passwordBoxWidth / 6;
        inputLayout.setLayoutParams(layoutParams);

        passwordInput = (EditText) findViewById(R.id.paysuc_edittext_keyboard);
        digit1 = (TextView) findViewById(R.id.paysuc_textview_digit1);
        digit2 = (TextView) findViewById(R.id.paysuc_textview_digit2);
        digit3 = (TextView) findViewById(R.id.paysuc_textview_digit3);
        digit4 = (TextView) findViewById(R.id.paysuc_textview_digit4);
        digit5 = (TextView) findViewById(R.id.paysuc_textview_digit5);
        digit6 = (TextView) findViewById(R.id.paysuc_textview_digit6);
        submitButton = (Button) findViewById(R.id.xgdlmm_button_sumbit); //提交按钮
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));

        //监听输入事件
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At step 2 the submit state also follows the length.
                if(step != 2){
                    currentInput = s.toString();
                }
                else{
                    currentInput = s.toString();
                    updateSubmitState(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // sendEmptyMessage queues the length, so the dots and handleInput run after this
                // callback returns, and the setText("") in handleInput does not happen inside the
                // watcher.
                inputHandler.sendEmptyMessage(s.length());
            }
        });
    }//end of initViews()

    /*
    * 提交修改密码申请
     */
    private void submitChange(){
        // The request pairs the cashier id with the verified old password and the confirmed new
        // one; the waiting dialog stays up until onChangeResult cancels it.
        Account temp = new Account();
        temp.setLoginId(cashierId);
        temp.setPassword(oldPassword);
        temp.setNewPassword(confirmPassword);

        myShowDialog(R.string.waiting);

        MessageDispatcher.changePassword(temp);
    }

    /*
    * 重置输入
     */
    private void resetInput(){
        // Returns every round to its start: step 0, stored inputs emptied, the old-password
        // prompt, hint hidden and submit disabled. oldPassword is kept, since it comes from the
        // session account.
        step = 0;
        currentInput = "";
        newPassword = "";
        confirmPassword = "";

        passwordInput.setText("");
        showDigits(0);
        tipText.setText(R.string.password_input_change);
        hintLayout.setVisibility(View.INVISIBLE);
        submitButton.setClickable(false);
        submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));
    }

    private void clearDigits() {
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
    }

    /**
     * Each fillDigitsN marks the first N boxes with a dot and blanks the rest, so redrawing at a
     * shorter length also erases dots left from a longer entry.
     */
    private void fillDigits1() {
        digit1.setText("●");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
    }

    private void fillDigits2() {
        digit1.setText("●");
        digit2.setText("●");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
    }

    private void fillDigits3() {
        digit1.setText("●");
        digit2.setText("●");
        digit3.setText("●");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");

    }

    private void fillDigits4() {
        digit1.setText("●");
        digit2.setText("●");
        digit3.setText("●");
        digit4.setText("●");
        digit5.setText("");
        digit6.setText("");
    }

    private void fillDigits5() {
        digit1.setText("●");
        digit2.setText("●");
        digit3.setText("●");
        digit4.setText("●");
        digit5.setText("●");
        digit6.setText("");
    }

    private void fillDigits6() {
        digit1.setText("●");
        digit2.setText("●");
        digit3.setText("●");
        digit4.setText("●");
        digit5.setText("●");
        digit6.setText("●");
    }

    /*
    修改密码结果
     */
    public void onChangeResult(){
        // The result is read from ShareData rather than passed in, so it must be stored there
        // before this method runs.
        myCancleDialog();

        ApiResult httpReturnResult = ShareData.getHttpReturnResult();
        if (httpReturnResult.isSuccess()) {

            MessageUtil.showMessage(this, "修改成功!");

            // With the session account cleared, reopening this screen without a new sign-in goes
            // to MainActivity through the check in initViews.
            CashierSession.setAccount(null);
            finish();

        }else{ //http请求失败

            String message_ = "密码修改失败！";
            // The default message is kept when the response is not JSON or lacks ResponseInfo,
            // since both cases raise JSONException.
            try {
                JSONObject jsonObject = new JSONObject(httpReturnResult.getResponse());
                message_= jsonObject.getString("ResponseInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MessageUtil.showMessage(this, message_);

            //重置输入
            resetInput();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paysuc_layout_keyboard:
                showKeyboard(v);
                break;
            case R.id.xgdlmm_button_sumbit:
                submitChange();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将activity添加到BaseApp
        BaseApp.getInstance().addActivity(this);

        setContentView(R.layout.activity_cashier_changepassword);

        Intent intent = getIntent();
        cashierId = intent.getStringExtra("cashierId");

        initViews();
    }
}
