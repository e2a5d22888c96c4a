/*
 * Shows the current operator's transaction records one page at a time, with today's count and
 * amount above the list. Creation resolves the operator ID from the session account and requests
 * page 1 through MessageDispatcher. The two public doGet methods handle the reply: they append
 * rows or switch between the content, empty and retry views. Pull-to-refresh restarts at page 1.
 * Load-more asks for the next page while the server total exceeds the rows held. The static
 * OperatorID and PageIndex are shared with the retry and item-click listeners.
 */
package com.lorroren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.adapter.list.TransactionRecordAdapter;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.RecordsQuery;
import com.lorroren.data.model.TransactionInfo;
import com.lorroren.data.model.AccountStore;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.MessageUtil;
import com.lorroren.view.XListView;
import com.lorroren.view.XListViewListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecords extends BaseActivity
		implements
			XListViewListener {
	/**
	 * Self reference that the listeners and the adapter use as the activity and Context.
	 */
	TransactionRecords activity;
	private Button backButton;// 后退按钮
	private TextView titleText;// 标题
	private String workType = "";// 工作状态
	/**
	 * Static so the retry and item-click listeners can read it. Login type "0" sets it from the
	 * manager ID and "1" from the cashier ID, and any other type leaves it unchanged.
	 */
	public static String OperatorID;// 运营商ID
	private TextView todayCountText;// 今日单笔
	private TextView todayAmountText;// 本日金额
	private XListView recordList;// 交易记录列表
	private TransactionRecordAdapter recordAdapter;// adapter
	/**
	 * Rows gathered across pages, shared with the adapter and the item-click listener. The list is
	 * only appended to or cleared, never replaced, so both keep seeing the same list.
	 */
	List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	/**
	 * Static page counter, starting at 1, shared with RecordsRetryListener. Create, refresh and
	 * retry reset it to 1; only onLoadMore increments it, and a network error takes it back.
	 */
	public static int PageIndex = 1;
	/**
	 * Rows asked for per page. A reply with at least this many rows turns load-more on, and fewer
	 * turns it off.
	 */
	public static int PageSize = 8;
	/**
	 * One request object reused for every call, with its operator and page fields rewritten each
	 * time.
	 */
	RecordsQuery recordRequest;// 交易记录列表请求
	private String todayCount;
	private String todayAmount;
	/**
	 * The server's total record count as text, compared with records.size() in onLoadMore.
	 */
	private String totalNumber;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
	TransactionInfo selectedTransaction;
	private Account currentUser;
	private LinearLayout emptyLayout;// 数据为空视图
	private LinearLayout contentLayout;// 内容视图
	private RelativeLayout retryLayout;// 获取数据失败视图
	private boolean isRefreshing = false;// 用来判断是否为刷新操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 必须调用
		BaseApp.getInstance().addActivity(this); // 新加载的activity对象加入到应用对象实例中
		setContentView(R.layout.activity_transaction__record);
		activity = this;
		workType = getIntent().getStringExtra("worktype");
		initViews();
	}

	/**
	 * Wires the views, resolves OperatorID and sends the page-1 request. Without an account it
	 * returns early, so the list, the layouts and recordRequest stay unset.
	 */
	private void initViews(){
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new RecordsBackListener(this));
		titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText("交易记录");
		currentUser = AccountStore.CashierSession.getAccount();
		if(currentUser != null){
			if(currentUser.getLoginType().equals("0")){// 店长
				OperatorID = currentUser.getManagerId();
			} 
			else if(currentUser.getLoginType().equals("1")){// 收银员
				OperatorID = currentUser.getCashierId();
			} 
		}else {
			Intent intent = new Intent(this,MainActivity.class);
			// Without a current account, MainActivity is opened and this activity closes without
			// asking for records.
			startActivity(intent);	finish();
			return;
		}

		emptyLayout = (LinearLayout) findViewById(R.id.recordrecord_nullfilllayout);
		contentLayout = (LinearLayout) findViewById(R.id.recordrecord_contentlayout);
		retryLayout = (RelativeLayout) findViewById(R.id.recordrecord_retrylayout);

		todayAmountText = (TextView) findViewById(R.id.transationrecord_todayamount);
		todayCountText = (TextView)findViewById(R.id.transationrecord_todaycount);
		recordList = (XListView)findViewById(R.id.transactionrecord_list);
		recordList.setPullLoadEnable(false);// 取消上拉功能
		recordList.setXListViewListener(this);
		recordAdapter = new TransactionRecordAdapter(activity,records);
		recordList.setAdapter(recordAdapter);
		// Reset because the static counter may still hold a later page from an earlier visit.
		PageIndex = 1;
		recordRequest = new RecordsQuery();
		recordRequest.setOperatorId(OperatorID);
		recordRequest.setPageIndex(PageIndex);
		recordRequest.setPageSize(PageSize);
		// The dialog is closed by myCancleDialog in doGetTransactionRecordsListFinished.
		myShowDialog(R.string.progress_loading);
		MessageDispatcher.transactionRecordsList(recordRequest);

		// 获取数据失败-点击重试按钮
		retryLayout.setOnClickListener(new RecordsRetryListener(this));
		// listview子项点击事件
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
	}
	
	/*
	  *获取交易记录列表完成
	  * */
	public void doGetTransactionRecordsListFinished(ApiResult dataResult){
		// The refresh and load-more indicators stop on every reply, success or failure.
		finishRefresh();
		myCancleDialog();
		if(dataResult.isSuccess()){
			List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
			String data = dataResult.getData();
			// The reply data holds TransRecordList, TotalNumber, TodayAmount and TodayNumber. The
			// list becomes maps keyed by the same server names that RecordItemClickListener reads.
			String recordListJson = HttpResponseParser.getField(data, "TransRecordList");
			datas = HttpResponseParser.parseList(recordListJson);
			totalNumber = HttpResponseParser.getField(data, "TotalNumber");
			todayAmount = HttpResponseParser.getField(data, "TodayAmount");
			todayCount = HttpResponseParser.getField(data, "TodayNumber");

			if(!todayAmount.equals("") && !todayAmount.equals("0")){// 判断本日金额是否存在
				// TodayAmount is in cents: "12345" becomes 123.45 and shows as "123.45元".
				double dTodayAmount = Double.parseDouble(todayAmount) / 100;
				DecimalFormat df=new DecimalFormat("0.00");
				todayAmountText.setText(df.format(dTodayAmount) + "元");
			}
			else{
				todayAmountText.setText("0元");
			}
			todayCountText.setText(todayCount + "笔");

			// An empty page keeps any rows already held and only shows the empty view.
			// isRefreshing then stays true until a non-empty reply clears the list.
			if(datas.size()!=0){// 返回数据不为空
				// After a refresh, the first non-empty reply replaces the old rows instead of
				// adding to them.
				if(isRefreshing) {
					records.clear();
					isRefreshing = false;
				}
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				retryLayout.setVisibility(View.GONE);

				for(int i=0;i<datas.size();i++){
					records.add(datas.get(i));
				}
				// With PageSize 8, a page of 8 rows enables load-more. A page of 5 disables it and
				// shows the no-more toast.
				if(datas.size() >= PageSize){
					recordList.setPullLoadEnable(true);
				}
				else{
					recordList.setPullLoadEnable(false);// 取消上拉功能
					Toast.makeText(activity, "没有更多数据了！", Toast.LENGTH_SHORT).show();
				}
				recordAdapter.notifyDataSetChanged();
			}
			else{// 返回数据为空
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.GONE);
			}
		}
		else{
			recordList.setPullLoadEnable(false);// 取消上拉功能
			// On a failed reply the retry view appears only when no rows are held; rows already
			// loaded stay visible.
			if(records.size() <= 0){
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
			}
			String msg = "列表获取失败！";
			// The message is read as JSON with a ResponseInfo field. If it does not parse, the
			// default text is shown.
			try {
				JSONObject json = new JSONObject(dataResult.getMessage());
				msg = json.getString("ResponseInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MessageUtil.showMessage(this, msg);
		}
	}
	/*
	  *获取交易记录列表出错
	  * */
	public void doGetTransactionRecordsListError(){
		// Handles a request that got no usable reply. It stops the indicators, rolls back the
		// page, then shows the rows held or the retry view.
		finishRefresh();
		// A failed load-more gives its page back, so the next load-more asks for it again.
		if(PageIndex > 1){
			PageIndex--;
		}
		if(records.size() <= 0){
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.VISIBLE);
		}
		else{
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.GONE);
		}
	}
	
	///// 下拉刷新、上拉加载 /////
	@Override
	public void onRefresh() {
		// Load-more stays off until a reply brings a full page. isRefreshing makes that reply
		// clear the old rows first.
		recordList.setPullLoadEnable(false);// 取消上拉功能
		isRefreshing = true;
		PageIndex = 1;
		recordRequest.setOperatorId(OperatorID);
		recordRequest.setPageIndex(PageIndex);
		recordRequest.setPageSize(PageSize);
		myShowDialog(R.string.progress_loading);
		MessageDispatcher.transactionRecordsList(recordRequest);
	}
	@Override
	public void onLoadMore() {
		// Load-more is enabled only after a successful reply, which sets totalNumber. With 20 in
		// total and 16 held, page 3 is requested; with 20 held, the last-page toast shows.
		if(Integer.parseInt(totalNumber) > records.size()){
			// The counter advances before the request is sent. A network error rolls it back.
			PageIndex++;
			recordRequest.setOperatorId(OperatorID);
			recordRequest.setPageIndex(PageIndex);
			recordRequest.setPageSize(PageSize);
			myShowDialog(R.string.progress_loading);
			MessageDispatcher.transactionRecordsList(recordRequest);
		}
		else{
			recordList.setPullLoadEnable(false);// 取消上拉功能
			Toast.makeText(activity, "已经是最后一页了！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Ends both pull states of the list and stamps its header with the current time as MM-dd
	 * HH:mm.
	 */
	private void finishRefresh() {
		recordList.stopRefresh();
		recordList.stopLoadMore();
		recordList.setRefreshTime("更新于：" + timeFormat.format(new Date(System.currentTimeMillis())));
	}
}
