/*
 * Lets screens queue cashier requests onto a background looper thread without blocking.
 * startPullThread must run first: it starts PullThread and waits until that thread has built its
 * PullHandler, and every send method then posts a Message with a request code and request object
 * to that handler. Results come back later to the ActivityMessageHandler created in
 * startPullThread.
 */
package com.lorroren.thread;

import android.os.Message;

import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.data.model.RecordsQuery;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.util.ViewUtil;

public class MessageDispatcher {

    private static PullThread pullThread;
    private static PullHandler pullHandler;

    /**
     * Polls every 100 ms because the handler exists only once run() has prepared the looper; an
     * interrupt is printed and polling goes on, so this returns only after the handler exists.
     */
    public static void startPullThread() {
        ActivityMessageHandler handler = new ActivityMessageHandler();
        pullThread = new PullThread(handler);
        pullThread.start();
        while (true) {
            if (pullThread.getPullHandler() != null) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        pullHandler = pullThread.getPullHandler();
    }

    /**
     * Both senders hide the keyboard before posting; calling either before startPullThread leaves
     * pullHandler null and throws NullPointerException.
     */
    private static void sendEmpty(int sendWhat) {
        ViewUtil.hideKeyboard();
        Message msg = pullHandler.obtainMessage();
        msg.what = sendWhat;
        msg.sendToTarget();
    }

    private static void sendWithObject(int sendWhat, Object whatObject){
        ViewUtil.hideKeyboard();
        Message msg = pullHandler.obtainMessage();
        msg.what = sendWhat;
        msg.obj = whatObject;
        msg.sendToTarget();
    }

    //修改收银员信息
    public static void editCashier(CashierInfo info) {
        sendWithObject(ClientMessage.DO_CHANGECASHIER_INFO, info);
    }
    //刷卡收款
    public static void cardCollection(PaymentRequest paymentRequest) {
        // Returns as soon as the message is queued; the payment outcome arrives as
        // DO_CARD_COLLECTION_FINISHED.
        sendWithObject(ClientMessage.DO_CARD_COLLECTION, paymentRequest);
    }
    //收银员汇总列表
    public static void cashierSummaryList(SummaryQuery summaryQuery) {
        // Summary and detail lists share SummaryQuery; only the message code decides which
        // endpoint PullHandler calls.
        sendWithObject(ClientMessage.DO_CASHIERSUMMARY_LIST, summaryQuery);
    }
    //交易记录列表
    public static void transactionRecordsList(RecordsQuery recordsQuery) {
        sendWithObject(ClientMessage.DO_TRANSACTION_RECORDS_LIST, recordsQuery);
    }

    //登录
    public static void login(Account account) {
        // These account-based requests carry their account in msg.obj; the request slot of
        // CashierSession only keeps the account sent last.
        AccountStore.CashierSession.setAccount( account );
        sendWithObject(ClientMessage.DO_MNG_LOGIN, account);
    }
    //获取收银员列表
    public static void cashierList(String LoginId) {
        // The login ID itself is the message object, matching the String cast in PullHandler.
        sendWithObject(ClientMessage.DO_GETCASHIER_LIST, LoginId);
    }

    //删除收银员
    public static void deleteCashier(CashierInfo info) {
        sendWithObject(ClientMessage.DO_DELETECASHIER, info);
    }
    //收银员汇总明细列表
    public static void cashierSummaryDetailList(SummaryQuery summaryQuery) {
        sendWithObject(ClientMessage.DO_CASHIERSUMMARYDETAILS_LIST, summaryQuery);
    }

    //修改密码, account 含密码和新密码
    public static void changePassword(Account account) {
        AccountStore.CashierSession.setAccount( account );
        sendWithObject(ClientMessage.DO_MNG_CHANGEPSW, account);
    }
    //生成收银员帐号
    public static void addCashier(Account account) {
        AccountStore.CashierSession.setAccount( account );
        sendWithObject(ClientMessage.DO_ADD_CASHIER, account);
    }

    //收银员激活账户
    public static void activateCashier(Account account) {
        AccountStore.CashierSession.setAccount( account );
        sendWithObject(ClientMessage.DO_CASHIER_ACTIVATE_ACCOUNT, account);
    }

    //获取公告信息
    public static void getNotice() {
        // No payload, since the notice request takes no parameters.
        sendEmpty(ClientMessage.DO_NOTICE_INFO);
    }
}
