/*
 * Cashier activation screen with a title bar, a drop-down menu and a scan button. onCreate sets
 * the layout and calls initViews, which builds one PopupWindow from publish_popview and binds the
 * back, menu and scan buttons to this activity's onClick. onClick routes back to finish, menu to
 * showPopup and scan to startScan. startScan opens ScanCode for a result with request code 1, and
 * onActivityResult answers a successful return with an alert.
 */
package com.lorroren.ui.cashier;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.ScanCode;
import com.lorroren.util.ViewUtil;

public class Cashier_ActivateAccount extends BaseActivity
        implements OnClickListener {

    private int mode = 0;

    private LayoutInflater inflater;
    PopupWindow popupWindow;
    private View popupView;
    private LinearLayout popupOptionOne;
    private LinearLayout popupOptionTwo;
    private Button backButton;
    private ImageView menuButton;
    private Button scanButton;

    /*显示或关闭弹出菜单*/
    private void showPopup(View view) {
        int[] xy_Show = new int[2];
        view.getLocationOnScreen(xy_Show);
        // Tapping the menu toggles the popup: it drops below the icon with a 3-pixel offset when
        // hidden and is dismissed when showing. popupWindow is built in initViews, so it is
        // non-null once onCreate has run.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // 以下拉的方式显示，并且可以设置显示的位置
            popupWindow.showAsDropDown(view, 0, 3);
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupOptionOne = (LinearLayout) popupView.findViewById(R.id.popup_option1);
        popupOptionTwo = (LinearLayout) popupView.findViewById(R.id.popup_option2);

        // The option listeners are set again on every call. The popup view is always the same, so
        // each call just replaces the previous listeners. Option one opens Cashier_ChangePassword on
        // top of this screen; option two closes this screen.
        popupOptionOne.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(Cashier_ActivateAccount.this, Cashier_ChangePassword.class);
                startActivity(intent);
            }
        });

        popupOptionTwo.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
    }

    /*初始化控件*/
    private void initViews(){
        //创建LayoutInflater
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        popupView = inflater.inflate(R.layout.publish_popview, null);
        // Wrap-content sizing lets the popup take the size of its inflated layout; the view was
        // inflated with no parent, so its root layout params are not applied.
        popupWindow = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);

        // These ids must exist in activity_cashier_activateaccount, because findViewById searches
        // only the layout set in onCreate before initViews runs.
        backButton = (Button) findViewById(R.id.frxs_button_return);
        backButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.frxs_imageview_menu);
        menuButton.setOnClickListener(this);
        scanButton = (Button) findViewById(R.id.frzdh_button_scan);
        scanButton.setOnClickListener(this);
    }

    //启动二维码扫描界面
    private void startScan(){
        Intent it = new Intent();
        it.setClass(Cashier_ActivateAccount.this, ScanCode.class);
        // The type extra and request code 1 are sent together, and onActivityResult matches on
        // that same request code.
        it.putExtra("type", 3);
        startActivityForResult(it,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only RESULT_OK shows the alert; the returned Intent is never read, and a
                // cancelled scan does nothing.
                if(resultCode == RESULT_OK){
                    ViewUtil.Myalert(this,"二维码异常","确定");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initViews is matched by its id; any other id falls to default
        // and is ignored.
        switch (v.getId()) {
            case R.id.frxs_button_return:
                finish();
                break;
            case R.id.frxs_imageview_menu:
                showPopup(v);
                break;
            case R.id.frzdh_button_scan:
                startScan();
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

        setContentView(R.layout.activity_cashier_activateaccount);
        // initViews must come after setContentView, because every view it binds is looked up in
        // this layout.
        initViews();
    }

}
