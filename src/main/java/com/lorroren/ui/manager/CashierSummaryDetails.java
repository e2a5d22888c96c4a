/*
 * Lists the transaction records behind one cashier's summary, in pages of PageSize rows, using the
 * SummaryQuery and cashier name that the caller puts in the intent. Only the page fields of that
 * query change here, so its other filters are whatever the caller set. Requests go out through
 * MessageDispatcher.cashierSummaryDetailList, and replies return into
 * doGetCashierSummaryDetailsListFinished or doGetCashierSummaryDetailsListError. They follow the
 * same refresh and load-more rules as CashierSummary.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.adapter.list.TransactionRecordAdapter;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.data.model.TransactionInfo;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.util.MessageUtil;
import com.lorroren.view.XListView;
import com.lorroren.view.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierSummaryDetails extends BaseActivity implements XListViewListener {

      /**
       * Static, so every instance of this screen shares it, though it is separate from
       * CashierSummary.PageIndex; it holds the last page requested, counting from 1.
       */
      public static int PageIndex = 1;

      public static int PageSize = 8;

      private XListView listView;

      private TransactionRecordAdapter adapter;

      TransactionInfo transactionInfo;

      SummaryQuery query;

      CashierSummaryDetails context;

      /**
       * Shared with the adapter and changed in place, so every change needs notifyDataSetChanged.
       */
      List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

      private String cashierName;

      private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

      /**
       * Set by onRefresh and cleared only by a successful reply, so the next data after a refresh
       * replaces the old rows.
       */
      private boolean refreshing = false;

      private void initViews() {
            // 添加自定义标题栏
            setTitleText(cashierName);
            initTitleBar();

            // 初始化 listview
            listView = (XListView) findViewById(R.id.list);
            listView.setPullLoadEnable(false);
            // 设置监听器
            listView.setXListViewListener(this);

            adapter = new TransactionRecordAdapter(context, records);
            listView.setAdapter(adapter);

            // The first load does not set refreshing; records is still empty, so appending gives
            // the same result.
            PageIndex = 1;
            query.setPageIndex(PageIndex);
            query.setPageSize(PageSize);

            myShowDialog(R.string.dialog_missage);
            MessageDispatcher.cashierSummaryDetailList(query);

            listView.setOnItemClickListener(new DetailsItemClickListener(this));
      }

      /**
       * Stops both indicators, because a reply does not record whether a refresh or a load-more
       * started it.
       */
      private void stopLoading() {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime("更新于：" + timeFormat.format(new Date(System.currentTimeMillis())));
      }

      public void doGetCashierSummaryDetailsListError() {
            stopLoading();
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (PageIndex > 1) {
                  PageIndex--;
            }
      }

      /**
       * Same paging rules as the summary list: refreshing replaces the rows, and an empty first
       * page of a refresh clears them.
       */
      public void doGetCashierSummaryDetailsListFinished(ApiResult result) {
            myCancleDialog();
            stopLoading();

            if (result.isSuccess()) {
                  // Rows come from the TransRecordList field of the reply data.
                  String json = HttpResponseParser.getField(result.getData(), "TransRecordList");

                  List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
                  temp = HttpResponseParser.parseList(json);

                  if (temp.size() > 0) {
                        if (refreshing) {
                              records.clear();
                              refreshing = false;
                        }
                        for (int i = 0; i < temp.size(); i++) {
                              records.add(temp.get(i));
                        }

                        // Fewer than PageSize rows means there is no further page. A reply of 3
                        // turns load-more off, and a full 8 keeps it on.
                        if (temp.size() < PageSize) {
                              listView.setPullLoadEnable(false);
                              Toast.makeText(context, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                        } else {
                              listView.setPullLoadEnable(true);
                        }

                        adapter.notifyDataSetChanged();
                  } else {
                        if (refreshing) {
                              records.clear();
                              refreshing = false;
                              adapter.notifyDataSetChanged();
                        }
                        listView.setPullLoadEnable(false);
                        Toast.makeText(context, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                  }

            } else {
                  String result_str = "列表获取失败！";
                  listView.setPullLoadEnable(false);
                  // Shows the server's ResponseInfo when the message is JSON with that key;
                  // otherwise the default text stays.
                  try {
                        JSONObject json = new JSONObject(result.getMessage());
                        result_str = json.getString("ResponseInfo");

                  } catch (JSONException e) {
                        e.printStackTrace();
                  }
                  MessageUtil.showMessage(this, result_str);
            }
      }

      @Override
      protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            BaseApp.getInstance().addActivity(this);
            setContentView(R.layout.manager_cashier_summary_details);

            context = this;

            // 接收传递过来的参数
            Intent intent = getIntent();
            // Must be read before initViews, which sets the page fields on this query and sends
            // it.
            query = (SummaryQuery) intent.getSerializableExtra("query");
            cashierName = intent.getStringExtra("CashierName");

            initViews();
      }

      @Override
      public void onLoadMore() {
            // Asks for more only when every earlier page was full. After page 1 returned 8 rows,
            // page 2 is requested; if it returned 6 rows, load-more is switched off.
            if (records.size() >= PageIndex * PageSize) {
                  // Raised before the request is sent; the error callback lowers it again if the
                  // request fails.
                  PageIndex++;

                  query.setPageIndex(PageIndex);
                  query.setPageSize(PageSize);

                  myShowDialog(R.string.dialog_missage);
                  MessageDispatcher.cashierSummaryDetailList(query);
            } else {
                  listView.setPullLoadEnable(false);
                  Toast.makeText(context, "已经是最后一页了！", Toast.LENGTH_SHORT).show();
            }

      }

      @Override
      public void onRefresh() {
            // Turning load-more off keeps a load-more from starting while page 1 reloads.
            listView.setPullLoadEnable(false);
            refreshing = true;
            PageIndex = 1;

            query.setPageIndex(PageIndex);
            query.setPageSize(PageSize);

            myShowDialog(R.string.dialog_missage);
            MessageDispatcher.cashierSummaryDetailList(query);
      }

}
