/*
 * Cashier sign-in screen. onCreate loads the last cashier name and the node number from the
 * CardForMwechants preferences before initViews, which prefills the user field with the name's
 * last four characters and keeps the login button disabled until a password is typed. attemptLogin
 * validates the input, joins node number and user suffix into the login id and sends it through
 * MessageDispatcher. onLoginResult reads the outcome from ShareData, then saves the joined id and
 * opens Cashier_WorkPage on success, or shows the response text on failure.
 */
package com.lorroren.ui.cashier;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.service.ShareData;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.MessageUtil;
import com.lorroren.util.ValueUtil;
import com.lorroren.util.ViewUtil;

/*
* 员工登入
 */
public class Cashier_Login extends BaseActivity
        implements OnClickListener {

    //SharedPreferences实现数据的简单存取
    private SharedPreferences prefs;

    private LayoutInflater inflater;
    PopupWindow popupWindow;
    private View popupView;
    private LinearLayout popupOptionOne;
    private LinearLayout popupOptionTwo;

    private Button backButton;
    private ImageView menuButton;

    private EditText userIdInput;
    private EditText passwordInput;

    private TextView forgotPasswordLink;
    Button loginButton;

    private String userSuffix;
    private String nodeNumber;
    private String password;

    /*显示或关闭弹出菜单*/
    private void showPopup(View view) {
        int[] xy_Show = new int[2];
        view.getLocationOnScreen(xy_Show);
        // Tapping the menu drops the popup below the icon with a 3-pixel offset when hidden and
        // dismisses it when showing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // 以下拉的方式显示，并且可以设置显示的位置
            popupWindow.showAsDropDown(view, 0, 3);
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupOptionOne = (LinearLayout) popupView.findViewById(R.id.popup_option1);
        popupOptionTwo = (LinearLayout) popupView.findViewById(R.id.popup_option2);

        popupOptionOne.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            }
        });

        popupOptionTwo.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            }
        });
    }

    private void initViews(){
        //创建LayoutInflater
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        popupView = inflater.inflate(R.layout.publish_popview_employee, null);
        popupWindow = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);

        backButton = (Button) findViewById(R.id.frxs_button_return);
        backButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.frxs_imageview_menu);
        menuButton.setOnClickListener(this);

        userIdInput = (EditText) findViewById(R.id.pzgdl_et_username);
        // Example: a stored name 00123456 is cut to 3456; a name of four or fewer characters is
        // shown whole, and an empty one leaves the field blank.
        if(!userSuffix.equals("")) {
            if(userSuffix.length() > 4){
                userSuffix = userSuffix.substring(userSuffix.length()-4,userSuffix.length());
            }

            userIdInput.setText(userSuffix);
        }
        passwordInput = (EditText) findViewById(R.id.pzgdl_et_password);
        forgotPasswordLink = (TextView) findViewById(R.id.pzgdl_tv_forgotpassword);
        forgotPasswordLink.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.pzgdl_btn_login);
        loginButton.setOnClickListener(this);
        // Login stays disabled until the watcher below sees at least one password character.
        loginButton.setClickable(false);
        loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));

        //监听输入事件
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here; the six-character minimum is enforced in
                // attemptLogin.
                if(s.length() > 0){
                    loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_able));
                    loginButton.setClickable(true);
                }
                else{
                    loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_submit_disable));
                    loginButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }//end of initViews()

    /*
    * 帮助
     */
    private void showHelpDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its default layout when
        // first shown, which would replace content set earlier.
        alertDialog.show();

        View view = LayoutInflater.from(this).inflate(R.layout.cashier_activity_dialog_help,null);
        TextView dialogMessage = (TextView) view.findViewById(R.id.help_tv_message);
        dialogMessage.setText(R.string.forget_password_info_one);

        TextView dialogConfirm = (TextView) view.findViewById(R.id.help_tv_confirm);
        dialogConfirm.setText(R.string.forget_password_title_one);
        dialogConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.setContentView(view);
    }

    //登入
    private void attemptLogin(){

        userSuffix = userIdInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty user, missing node number,
        // empty password, then a password shorter than six characters.
        if (ValueUtil.isStrEmpty(userSuffix)) {
            MessageUtil.showMessage(this, R.string.error_userid_empty);

            return;
        }

        // A node number is required only when exactly four characters are typed; with any other
        // length and no node number, the login id is the typed text alone.
        if(ValueUtil.isStrEmpty(nodeNumber) && userSuffix.length() == 4){
            MessageUtil.showMessage(this, R.string.error_nodenumber_empty);

            return;
        }

        if (ValueUtil.isStrEmpty(password)) {
            MessageUtil.showMessage(this, R.string.error_password_empty);

            return;
        }

        if (password.length() < 6) {
            MessageUtil.showMessage(this, R.string.error_password_wrong);

            return;
        }

        Account request = new Account();
        request.setLoginType("1");
        // Example: node number 0012 and typed 3456 give login id 00123456; the password is sent
        // trimmed.
        request.setLoginId(nodeNumber + userSuffix);
        request.setPassword(password);
        request.setLoginFlag(true);

        myShowDialog(R.string.login_message);

        MessageDispatcher.login(request);
    }//end of  attemptLogin()

    public void onLoginResult() {
        Log.e("mylog","发送请求第4步");
        myCancleDialog();
        CashierSession.getAccount();

        ApiResult httpReturnResult = ShareData.getHttpReturnResult();
        if (httpReturnResult.isSuccess()) {

            // The joined id is saved as the cashier name, so the next start prefills its last four
            // characters.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("CashierUserName", nodeNumber + userSuffix);
            editor.commit();

            Intent intent = new Intent();
            intent.setClass(this, Cashier_WorkPage.class);
            startActivity(intent);

            // The session account is cleared right after Cashier_WorkPage is started, and
            // finishing this screen keeps back from returning to it.
            CashierSession.setAccount(null);
            this.finish();
        } else {
            // On failure the raw response text is shown as is.
            MessageUtil.showMessage(this, httpReturnResult.getResponse());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                if(resultCode == RESULT_OK){
                    ViewUtil.Myalert(this,"二维码异常","确定");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frxs_button_return:
                finish();
                break;
            case R.id.frxs_imageview_menu:
                showPopup(v);
                break;
            case R.id.pzgdl_btn_login: //收银员登入
                attemptLogin();
                break;
            case R.id.pzgdl_tv_forgotpassword: //忘记密码
                showHelpDialog();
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

        setContentView(R.layout.activity_cashier_login);

        //获取SharedPreferences对象
        prefs = BaseApp.AppContext.getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE);
        // Both reads default to an empty string and must run before initViews, which calls equals
        // on userSuffix.
        userSuffix = prefs.getString("CashierUserName", "");
        nodeNumber = prefs.getString("NodeNumber", "");

        initViews();
    }

}
