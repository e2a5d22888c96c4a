/*
 * Manager home screen: it shows the logged-in manager's name, id and app version, and routes taps
 * on five menu rows to password, cashier and summary screens, a notice toast, or a manual update
 * check. An update check shows a waiting dialog and registers UpdateResponseListener with
 * UmengUpdateAgent; that listener posts code 123 to updateHandler, whose ManagementHandler closes
 * the dialog. appContext and manualUpdateCheck are the state shared with that listener.
 * onResultReceived turns a notice request result into either the Notice screen or an error
 * message.
 */
package com.lorroren.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.ui.MainActivity;
import com.lorroren.ui.Notice;
import com.lorroren.util.MessageUtil;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Manager_management extends BaseActivity implements OnClickListener{
	//首先是每个控件的变量值
	private TextView nameView,idView,versionView;
	private LinearLayout passwordLayout,cashierLayout,updateLayout,noticeLayout;//布局
	private LinearLayout summaryLayout;
	/**
	 * Read once in initViews; a null session sends the user back to MainActivity.
	 */
	private Account managerSession;//商户的信息
	private ImageView logoView;
	private String managerName,managerId,managerCode;
	private String versionName = "";
	/**
	 * This is static so UpdateResponseListener can toast and show the update dialog against the
	 * screen. Every onCreate overwrites it with the newest instance; onDestroy lets it go.
	 */
	static Context appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance().addActivity(this);
		this.setContentView(R.layout.manager_management);
		// Set before any update check can run, so the toasts and update dialog from
		// UpdateResponseListener target this screen.
		appContext = this;
		try {
			// Flag 0 asks for no extra package data; a lookup failure leaves versionName empty,
			// which blanks the version label.
			PackageInfo pack = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = pack.versionName;		
		}catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		initViews();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	// The closed screen is not kept: the update agent drops its listener, and the static context
	// falls back to the application's.
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(appContext == this){
			UmengUpdateAgent.setUpdateListener(null);
			appContext = getApplicationContext();
		}
	}
	
	//初始化界面的控件
	private void initViews(){
		this.setTitleText("管理");
		this.initTitleBar();
		
		// Name, id and code come from the stored session account and are read only when it exists.
		managerSession = AccountStore.CashierSession.getAccount();
		if(managerSession != null){
			managerName = managerSession.getManagerName();
			managerId = managerSession.getManagerId();
			managerCode = managerSession.getManagerCode();
		}else{
			Intent backToStart = new Intent(Manager_management.this,MainActivity.class);
			startActivity(backToStart);
			finish();
		}
		
		logoView=(ImageView)this.findViewById(R.id.management_iv_logo);
		nameView = (TextView)this.findViewById(R.id.management_tv_name);
		nameView.setText(managerName);
		idView = (TextView)this.findViewById(R.id.management_tv_id);
		idView.setText(managerId);
		
		passwordLayout = (LinearLayout)this.findViewById(R.id.passwordManage_linearLayout);
		passwordLayout.setOnClickListener(this);
		cashierLayout = (LinearLayout)this.findViewById(R.id.cashierManage_linearLayout);
		cashierLayout.setOnClickListener(this);
		summaryLayout = (LinearLayout)this.findViewById(R.id.cashierSummary_linearLayout);
		summaryLayout.setOnClickListener(this);
		noticeLayout = (LinearLayout)this.findViewById(R.id.notice_linearLayout);
		noticeLayout.setOnClickListener(this);
		updateLayout = (LinearLayout)this.findViewById(R.id.update_linearLayout);
		updateLayout.setOnClickListener(this);
		versionView = (TextView)this.findViewById(R.id.version_tv);
		// Null and empty names both give a blank label; any other name is shown after the 版本号:
		// prefix.
		if(null == versionName || versionName.equals("")){
			versionView.setText("");
		}else {
			versionView.setText("版本号:"+versionName);
		}
		
		
		
	}
	
	//密码管理事件
	private void openPasswordManagement(){
		Intent toNewPage = new Intent();
		toNewPage.setClass(Manager_management.this, Manager_PasswordManagement.class);
		startActivity(toNewPage);
	}
	
	//收银员管理事件
	private void openCashierManagement(){
		Intent toNewPage = new Intent();
		toNewPage.setClass(Manager_management.this, Manager_cashierManagerment.class);
		startActivity(toNewPage);
	}
	
	//收银员汇总事件
	private void openCashierSummary(){
		Intent toNewPage = new Intent();
		toNewPage.setClass(Manager_management.this, CashierSummary.class);
		startActivity(toNewPage);
	}
	
	//手动检查更新，结果会以提示显示
	boolean manualUpdateCheck = false;
	private void checkUpdate(){
		// Set before the request so UpdateResponseListener toasts the result of this check;
		// background results see it false and stay silent.
		manualUpdateCheck = true;
		// The dialog stays up until UpdateResponseListener posts code 123 and ManagementHandler
		// calls myCancleDialog.
		myShowDialog(R.string.waiting);
		// setDefault comes before startUpdate, so the settings startUpdate applies are set last.
		UmengUpdateAgent.setDefault();
		startUpdate();
	}
	
	//暂无通知的提示
	private void showEmptyNotice(){
		// Uses the static appContext, which is this screen while it is the newest instance.
		Toast.makeText(appContext, "暂无通知", Toast.LENGTH_SHORT).show();
	}
	 
	/**
	 * Closes the waiting dialog first, then on success passes the raw data string to Notice under
	 * the "result" extra; on failure the message is shown instead.
	 */
	public void onResultReceived(ApiResult result) {
		myCancleDialog();
		if(result.isSuccess()){
			Log.e("mylog", "最后一步获取成功："+result.getData());
			String noticeJsonString = result.getData();
			Intent toNoticeActivity = new Intent();
			toNoticeActivity.putExtra("result", noticeJsonString);
			toNoticeActivity.setClass(this, Notice.class);
			startActivity(toNoticeActivity);
		}else{
			String resInfo = "获取失败！";
			try {
				// A message such as {"ResponseInfo":"x"} shows x; a non-JSON message or one
				// without ResponseInfo throws JSONException and leaves the 获取失败！ default.
				JSONObject json = new JSONObject(result.getMessage());
				resInfo = json.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			MessageUtil.showMessage(this, resInfo);
				
		}

	}
	
	//这个地方完成检查更新的这一步操作
	public void startUpdate(){
		// With the automatic popup off, UpdateResponseListener alone decides what is shown for
		// each status.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// A new listener per call replaces any earlier one; onDestroy clears it again when this is
		// the newest screen.
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		// The check runs against appContext, the same context the listener later uses for its
		// toasts and dialog.
		UmengUpdateAgent.update(appContext);
	}
	
	/**
	 * Built when the activity object is made, so it handles message 123 on that thread, which is
	 * where myCancleDialog runs.
	 */
	Handler updateHandler = new ManagementHandler(this);
	
	

	@Override
	public void onClick(View v) {
		// A view id not listed here falls to default and does nothing.
		switch (v.getId()){
		case R.id.passwordManage_linearLayout:
			openPasswordManagement();
			break;
		case R.id.cashierManage_linearLayout:
			openCashierManagement();
			break;
		case R.id.cashierSummary_linearLayout:
			openCashierSummary();
			break;
		case R.id.update_linearLayout:
			checkUpdate();
			break;
		case R.id.notice_linearLayout:
			showEmptyNotice();
			break;
		default:
			break;
		}
	}
	
	
}
