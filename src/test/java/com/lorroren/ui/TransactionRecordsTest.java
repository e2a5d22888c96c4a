/*
 * Exercises the manager's transaction-records screen against the stub cashier server held by
 * ServerRule. Each test logs in as the manager, seeds payments through ManagerData, and then opens
 * TransactionRecords with the "worktype" extra set to "manager". Loads finish off the test thread,
 * so every check on the loaded list first polls with ServerRule.await.
 * TransactionRecords.PageIndex is static, so its value lasts across screens and tests, and the
 * assertions read it straight after each load.
 */
package com.lorroren.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorroren.ManagerData;
import com.lorroren.R;
import com.lorroren.ServerRule;
import com.lorroren.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cashierserver.CashierServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The login runs before every test, so each screen opens with a saved manager session.
     */
    @Before
    public void logIn() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
    }

    private TransactionRecords open() {
        Intent intent = new Intent().putExtra("worktype", "manager");
        return Robolectric.buildActivity(TransactionRecords.class, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the list's load-more footer, as a user does below the last row. */
    static void loadMore(XListView list) {
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void todayFiguresPagesRefreshAndDetails() throws Exception {
        // The server's day stamp moves back one day for the first payments and is then reset. This
        // leaves 3 records dated yesterday and 7 dated today, 10 in all.
        rule.server.stampDaysEarlier(1);
        ManagerData.pay(ServerRule.MANAGER_ID, 3);
        rule.server.stampDaysEarlier(0);
        ManagerData.pay(ServerRule.MANAGER_ID, 7);
        TransactionRecords r = open();
        // The first page shows 8 of the 10 records, while the today figures count only the 7 from
        // today.
        ServerRule.await(() -> r.records.size() == 8);
        assertEquals("7笔", text(r, R.id.transationrecord_todaycount));
        assertEquals("28.00元", text(r, R.id.transationrecord_todayamount));

        XListView list = (XListView) r.findViewById(R.id.transactionrecord_list);
        // Adapter position 0 is taken by the list's header, so position 1 is the newest record,
        // records.get(0).
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("7.00元", ((TextView) row.findViewById(R.id.record_item_amount)).getText().toString());
        loadMore(list);
        // The second page adds the last 2 records, which makes 10 and moves PageIndex to 2.
        ServerRule.await(() -> r.records.size() == 10);
        assertEquals(2, TransactionRecords.PageIndex);
        loadMore(list);
        // Every record is already loaded, so the second tap does not raise the page number.
        assertEquals(2, TransactionRecords.PageIndex);

        // A press at y=5 that is dragged to y=400 and released is a pull-down refresh. It reloads
        // only the first 8 records and resets PageIndex to 1.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 20, 400, 0));
        ServerRule.await(() -> r.records.size() == 8);
        assertEquals(1, TransactionRecords.PageIndex);

        list.performItemClick(null, 1, 0);
        Intent details = shadowOf(r).getNextStartedActivity();
        TransactionDetails d = Robolectric.buildActivity(TransactionDetails.class, details).setup().get();
        assertEquals("7.00元", text(d, R.id.tv_detailed_money));
        assertEquals("1007  ", text(d, R.id.tv_detailed_cardnumber));
        assertEquals("张经理", text(d, R.id.tv_detailed_merchant));
        assertEquals("交易成功", text(d, R.id.tv_order_status));
        assertEquals(r.records.get(0).get("TransSerialNum"), text(d, R.id.tv_detailed_ordernumber));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        ManagerData.pay(ServerRule.MANAGER_ID, 20);
        TransactionRecords r = open();
        ServerRule.await(() -> r.records.size() == 8);
        XListView list = (XListView) r.findViewById(R.id.transactionrecord_list);
        rule.server.stop();
        // The toast count is read before the tap, so the await waits for a new failure toast and
        // not for an older one.
        int toasts = ShadowToast.shownToastCount();
        loadMore(list);
        ServerRule.await(() -> ShadowToast.shownToastCount() > toasts);
        // The restarted server is stored back in rule.server. Twenty more payments make sure a
        // full page of 8 waits past the first 8.
        rule.server = CashierServer.start(0);
        ManagerData.pay(ServerRule.MANAGER_ID, 20);
        loadMore(list);
        ServerRule.await(() -> r.records.size() > 8);
        // The retried load appends exactly one page, so 8 plus 8 gives 16.
        assertEquals(16, r.records.size());
    }

    @Test
    public void noServerShowsRetryAndRetryLoadsTheEmptyList() {
        // The server is stopped before the screen opens, so the very first load fails and the
        // retry layout appears.
        rule.server.stop();
        TransactionRecords r = open();
        ServerRule.await(() -> r.findViewById(R.id.recordrecord_retrylayout).getVisibility() == View.VISIBLE);
        rule.server = CashierServer.start(0);
        // Clicking the retry layout loads again. The server now has no payments, so the empty-list
        // layout shows, the count reads zero and the retry layout is hidden.
        r.findViewById(R.id.recordrecord_retrylayout).performClick();
        ServerRule.await(() -> r.findViewById(R.id.recordrecord_nullfilllayout).getVisibility() == View.VISIBLE);
        assertEquals("0笔", text(r, R.id.transationrecord_todaycount));
        assertEquals(View.GONE, r.findViewById(R.id.recordrecord_retrylayout).getVisibility());
    }
}
