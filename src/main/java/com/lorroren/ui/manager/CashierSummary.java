/*
 * Manager's reconciliation screen that lists per-cashier summary records between a start date and
 * an end date, loaded in pages of PageSize rows. Every request reuses one SummaryQuery and goes
 * out through MessageDispatcher.cashierSummaryList, and replies come back into
 * doGetCashierSummaryListFinished or doGetCashierSummaryListError. The query button and
 * pull-to-refresh restart at page 1 and set refreshing, so the next successful reply replaces the
 * rows; load-more advances PageIndex and appends. Date fields open a picker that reports to
 * SummaryDateListener, and list taps go to SummaryItemClickListener.
 */
package com.lorroren.ui.manager;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.adapter.list.CashierSummaryAdapter;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.data.model.AccountStore.CashierSession;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.thread.MessageDispatcher;
import com.lorroren.ui.MainActivity;
import com.lorroren.util.DateTimeUtil;
import com.lorroren.util.MessageUtil;
import com.lorroren.view.XListView;
import com.lorroren.view.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierSummary extends BaseActivity implements OnClickListener, XListViewListener {

      TextView startDateText;

      TextView endDateText;

      private TextView queryButton;

      private XListView listView;

      private Account manager;

      /**
       * Static, so every instance of this screen shares it. It holds the last page requested,
       * counting from 1, and is reset to 1 in initViews, queryFirstPage and onRefresh.
       */
      public static int PageIndex = 1;

      public static int PageSize = 8;

      /**
       * Static copy of the session account's manager id, set in initViews and sent with every
       * query.
       */
      public static String ManagerID;

      public DatePickerDialog datedialog;

      private CashierSummaryAdapter summaryAdapter;

      /**
       * A single query object, built in initViews and rewritten field by field before each later
       * request.
       */
      SummaryQuery query;

      CashierSummary context;

      /**
       * Dashed year-month-day text shown in the date fields; requests send it with the dashes
       * removed.
       */
      String startDate;

      String endDate;

      String startDateFormatted;

      String endDateFormatted;

      /**
       * Records which date field opened the picker: showDatePicker sets it to startPickType or
       * endPickType, and it is "0" before any picker opens.
       */
      String pickType = "0";

      String startPickType = "1";

      String endPickType = "2";

      /**
       * Backing list handed to the adapter in initViews. It is changed in place, so every change
       * needs notifyDataSetChanged.
       */
      List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

      private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

      /**
       * Set by queryFirstPage and onRefresh and cleared only by a successful reply, so the first
       * data after a restart clears the old rows before it is added.
       */
      private boolean refreshing = false;

      OnDateSetListener dateSetListener = new SummaryDateListener(this);

      /**
       * The picker always opens on today's date, not on the date already chosen.
       */
      private void showDatePicker(String tag) {
            Calendar calendar = Calendar.getInstance();
            pickType = tag;
            datedialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datedialog.show();
      }

      private void initViews() {
            setTitleText("对账");
            initTitleBar();

            // Without a session account the screen sends the user to MainActivity and returns
            // before any view, date or query is set up.
            manager = CashierSession.getAccount();
            if (manager != null) {
                  ManagerID = manager.getManagerId();
            } else {
                  startActivity(new Intent(this, MainActivity.class));
                  finish();
                  return;
            }

            initDates();

            startDateText = (TextView) findViewById(R.id.start_date);
            endDateText = (TextView) findViewById(R.id.end_date);
            queryButton = (TextView) findViewById(R.id.query);
            queryButton.setOnClickListener(this);

            listView = (XListView) findViewById(R.id.list);
            // Load-more stays off until a reply returns a full page.
            listView.setPullLoadEnable(false);
            // 设置监听器
            listView.setXListViewListener(this);

            // context must already be set, and onCreate sets it before calling initViews.
            summaryAdapter = new CashierSummaryAdapter(context, records);
            listView.setAdapter(summaryAdapter);

            PageIndex = 1;

            startDateText.setText(startDate);
            endDateText.setText(endDate);
            startDateText.setOnClickListener(this);
            endDateText.setOnClickListener(this);

            query = new SummaryQuery();
            query.setManagerId(ManagerID);
            query.setPageIndex(PageIndex);
            query.setPageSize(PageSize);
            query.setStartDate(startDate.replace("-", ""));
            query.setEndDate(endDate.replace("-", ""));

            myShowDialog(R.string.dialog_missage);
            MessageDispatcher.cashierSummaryList(query);

            listView.setOnItemClickListener(new SummaryItemClickListener(this));
      }

      /**
       * Stops both the refresh and the load-more indicators, because a reply does not say which
       * one started the request. It also stamps the refresh time as month-day hour:minute.
       */
      private void stopLoading() {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime("更新于：" + timeFormat.format(new Date(System.currentTimeMillis())));
      }

      private void initDates() {
            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH counts from 0, so 1 is added; both ends of the range start as today.
            startDate = calendar.get(Calendar.YEAR) + "-" + DateTimeUtil.Tow_Zero(calendar.get(Calendar.MONTH) + 1) + "-"
                    + DateTimeUtil.Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH));
            // The Formatted fields hold the same day in month-day-year order.
            startDateFormatted = DateTimeUtil.Tow_Zero(calendar.get(Calendar.MONTH) + 1) + "-" + DateTimeUtil.Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH)) + "-"
                    + calendar.get(Calendar.YEAR);

            endDate = calendar.get(Calendar.YEAR) + "-" + DateTimeUtil.Tow_Zero(calendar.get(Calendar.MONTH) + 1) + "-"
                    + DateTimeUtil.Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH));
            endDateFormatted = DateTimeUtil.Tow_Zero(calendar.get(Calendar.MONTH) + 1) + "-" + DateTimeUtil.Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH)) + "-"
                    + calendar.get(Calendar.YEAR);
      }

      /**
       * The same restart as onRefresh, except that it leaves the load-more setting as it is.
       */
      private void queryFirstPage() {
            refreshing = true;
            PageIndex = 1;
            query.setManagerId(ManagerID);
            query.setPageIndex(PageIndex);
            query.setPageSize(PageSize);
            query.setStartDate(startDate.replace("-", ""));
            query.setEndDate(endDate.replace("-", ""));

            myShowDialog(R.string.dialog_missage);
            MessageDispatcher.cashierSummaryList(query);
      }

      public void doGetCashierSummaryListError() {
            // records is not touched here, so rows already shown stay on screen.
            stopLoading();
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (PageIndex > 1) {
                  PageIndex--;
            }
      }

      /**
       * Appends a page, or replaces the list when refreshing; an empty first page of a refresh
       * clears the list.
       */
      public void doGetCashierSummaryListFinished(ApiResult result) {
            stopLoading();
            myCancleDialog();
            if (result.isSuccess()) {
                  // The rows sit under the CashierSumRecordList field of the reply data.
                  String json = HttpResponseParser.getField(result.getData(), "CashierSumRecordList");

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

                        // A short page means there is nothing more to load. With PageSize 8, a
                        // reply of 5 rows turns load-more off and shows a toast, while a reply of
                        // 8 rows leaves it on.
                        if (temp.size() < PageSize) {
                              listView.setPullLoadEnable(false);
                              Toast.makeText(context, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                        } else {
                              listView.setPullLoadEnable(true);
                        }

                        summaryAdapter.notifyDataSetChanged();

                  } else {
                        if (refreshing) {
                              records.clear();
                              refreshing = false;
                              summaryAdapter.notifyDataSetChanged();
                        }
                        listView.setPullLoadEnable(false);
                        Toast.makeText(context, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                  }
            } else {
                  String result_str = "列表获取失败！";
                  listView.setPullLoadEnable(false);
                  // The failure message is parsed as JSON for its ResponseInfo text. If it is not
                  // JSON or lacks that key, the default text is shown.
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
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.start_date:
                        showDatePicker(startPickType);
                        break;

                  case R.id.end_date:
                        showDatePicker(endPickType);
                        break;

                  case R.id.query:
                        queryFirstPage();
                        break;
            }
      }

      @Override
      protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            BaseApp.getInstance().addActivity(this);
            setContentView(R.layout.manager_cashier_summary);

            context = this;
            initViews();

      }

      @Override
      public void onLoadMore() {
            // Asks for the next page only when every page so far came back full. With PageIndex 2,
            // 16 rows request page 3, but 13 rows mean the last page was short, so load-more is
            // turned off.
            if (records.size() >= PageIndex * PageSize) {
                  // Raised before the request is sent; doGetCashierSummaryListError lowers it
                  // again if the request fails.
                  PageIndex++;

                  query.setManagerId(ManagerID);
                  query.setPageIndex(PageIndex);
                  query.setPageSize(PageSize);
                  query.setStartDate(startDate.replace("-", ""));
                  query.setEndDate(endDate.replace("-", ""));

                  myShowDialog(R.string.dialog_missage);
                  MessageDispatcher.cashierSummaryList(query);
            } else {
                  listView.setPullLoadEnable(false);
                  Toast.makeText(context, "已经是最后一页了！", Toast.LENGTH_SHORT).show();
            }

      }

      @Override
      public void onRefresh() {
            // Load-more is turned off while page 1 reloads, and only a full reply turns it back
            // on.
            listView.setPullLoadEnable(false);
            refreshing = true;
            PageIndex = 1;

            query.setManagerId(ManagerID);
            query.setPageIndex(PageIndex);
            query.setPageSize(PageSize);
            query.setStartDate(startDate.replace("-", ""));
            query.setEndDate(endDate.replace("-", ""));

            myShowDialog(R.string.dialog_missage);
            MessageDispatcher.cashierSummaryList(query);
      }
}
