/*
 * Robolectric tests of the manager's per-cashier summary screen and its drill-down into paged
 * transactions. makeData logs in, creates and activates two cashiers, and seeds payments on two
 * days by moving the server's time stamp. The second cashier gets one payment a day back; then, on
 * today's date, the first cashier gets nine and the second gets two. makeData then opens
 * CashierSummary from Manager_management and waits for its two rows. pick drives a date field
 * through its picker dialog, and the tests cover the refusal toasts, a refresh that returns no
 * rows, a query over a wider range, and paging in CashierSummaryDetails.
 */
package com.lorroren.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.data.model.TransactionInfo;
import com.lorroren.http.cashier.CashierApi;
import com.lorroren.ui.TransactionDetails;
import com.lorroren.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CashierSummaryTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * first and second hold the ids created in makeData; summary is the screen every test uses,
     * already showing its two rows.
     */
    private String first;
    private String second;
    private CashierSummary summary;

    @Before
    public void makeData() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        first = ManagerData.addCashier("甲");
        second = ManagerData.addCashier("乙");
        ManagerData.activate(first);
        ManagerData.activate(second);
        // stampDaysEarlier(1) dates the next payment one day back, and stampDaysEarlier(0) returns
        // the later ones to today.
        rule.server.stampDaysEarlier(1);
        ManagerData.pay(second, 1);
        rule.server.stampDaysEarlier(0);
        ManagerData.pay(first, 9);
        ManagerData.pay(second, 2);
        Manager_management management = Robolectric.buildActivity(Manager_management.class).setup().get();
        management.findViewById(R.id.cashierSummary_linearLayout).performClick();
        Intent opened = shadowOf(management).getNextStartedActivity();
        assertEquals(CashierSummary.class.getName(), opened.getComponent().getClassName());
        summary = Robolectric.buildActivity(CashierSummary.class, opened).setup().get();
        // Both date fields start at today, so the first query counts only today's payments: 9 for
        // first and 2 for second.
        ServerRule.await(() -> summary.records.size() == 2);
    }

    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls months and years over, so day(-1) on the 1st of a month falls on the
        // last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /** Opens the picker of a date field and sets the given day. */
    private void pick(int field, Calendar c) {
        summary.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, as updateDate expects, so the fields pass straight through.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the date listener queued on the main thread run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) summary.findViewById(id)).getText().toString();
    }

    @Test
    public void datePickersRefuseFutureDaysAndAnEndBeforeTheStart() {
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd");
        String today = shown.format(day(0).getTime());
        // A refused day leaves its field unchanged: tomorrow is refused for both fields, and
        // yesterday is refused as an end before today's start, so both fields still read today.
        pick(R.id.start_date, day(1));
        assertEquals("请选择今日及以前的日期!", ShadowToast.getTextOfLatestToast());
        pick(R.id.end_date, day(1));
        assertEquals("请选择今日及以前的日期!", ShadowToast.getTextOfLatestToast());
        pick(R.id.end_date, day(-1));
        assertEquals("结束日期不能早于开始日期!", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(R.id.start_date));
        assertEquals(today, text(R.id.end_date));

        // The start must move back first; with the start still today, an end of yesterday would be
        // refused.
        pick(R.id.start_date, day(-2));
        pick(R.id.end_date, day(-1));
        assertEquals(shown.format(day(-2).getTime()), text(R.id.start_date));
        assertEquals(shown.format(day(-1).getTime()), text(R.id.end_date));
    }

    @Test
    public void startPickerRefusesADayAfterTheEnd() {
        pick(R.id.start_date, day(-2));
        pick(R.id.end_date, day(-1));
        // With the end at yesterday, today as a start falls after it and is refused, so the start
        // keeps day(-2).
        pick(R.id.start_date, day(0));
        assertEquals("开始日期不能晚于结束日期!", ShadowToast.getTextOfLatestToast());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day(-2).getTime()), text(R.id.start_date));
    }

    @Test
    public void aRefreshWithNoRowsClearsTheEarlierOnes() throws Exception {
        // Both cashiers are deleted through CashierApi directly, not through the screen, so
        // summary keeps its two rows until the refresh.
        for (String id : new String[] {first, second}) {
            CashierInfo c = new CashierInfo();
            c.setManagerId(ServerRule.MANAGER_ID);
            c.setCashierId(id);
            CashierApi.getInstance().deleteCashier(c);
        }
        // The toast count is taken before the refresh; a count that grows afterwards shows the
        // empty answer has arrived, and the rows must be gone by then.
        int toasts = ShadowToast.shownToastCount();
        summary.onRefresh();
        ServerRule.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(0, summary.records.size());
    }

    @Test
    public void queryRowsOpenTheCashiersPagedTransactions() {
        // Rows follow the server's order: first with 9 and second with 2, both counted for today
        // only.
        assertEquals("9", summary.records.get(0).get("TransNumber"));
        assertEquals("2", summary.records.get(1).get("TransNumber"));
        pick(R.id.start_date, day(-1));
        summary.findViewById(R.id.query).performClick();
        // With the start moved to yesterday, second's count also takes in its earlier payment: 1 +
        // 2 = 3.
        ServerRule.await(() -> "3".equals(summary.records.get(1).get("TransNumber")));

        XListView list = (XListView) summary.findViewById(R.id.list);
        // Position 1 opens record 0, the first cashier's row, because the list's positions run one
        // ahead of its records.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(summary).getNextStartedActivity();
        SummaryQuery query = (SummaryQuery) opened.getSerializableExtra("query");
        assertEquals(first, query.getCashierId());
        // The query carries its dates as yyyyMMdd, while the date fields show yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(day(-1).getTime()), query.getStartDate());

        CashierSummaryDetails details = Robolectric.buildActivity(CashierSummaryDetails.class, opened).setup().get();
        // The first cashier's nine payments arrive in pages, and the first page shows 8 of them.
        ServerRule.await(() -> details.records.size() == 8);
        XListView rows = (XListView) details.findViewById(R.id.list);
        // The view at the wrapped adapter's last position is used as the footer, and clicking its
        // first child asks for the next page; that page brings the ninth row and the no-more-data
        // toast.
        ListAdapter adapter = rows.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, rows)).getChildAt(0).performClick();
        ServerRule.await(() -> details.records.size() == 9);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // Position 1 again maps to record 0, whose TransactionInfo carries the cashier's name and
        // the amount as a string.
        rows.performItemClick(null, 1, 0);
        Intent trade = shadowOf(details).getNextStartedActivity();
        assertEquals(TransactionDetails.class.getName(), trade.getComponent().getClassName());
        TransactionInfo info = (TransactionInfo) trade.getSerializableExtra("tradinfo");
        assertEquals("甲", info.getCashierName());
        assertEquals("900", info.getAmount());
    }
}
