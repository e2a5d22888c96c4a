/*
 * Runs on PullThread's looper and executes queued requests one at a time in arrival order, so a
 * slow network call delays every request behind it. handleMessage picks a helper by request code
 * and casts msg.obj to the type MessageDispatcher put there; each helper calls CashierApi, then
 * sends a finished code to the activity handler with the ApiResult, or with none for login and
 * password change, whose results go to ShareData. An exception in a helper is logged and turned
 * into one error code by reportError, and then no finished code is sent.
 */
package com.lorroren.thread;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Message;

import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.data.model.RecordsQuery;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.http.cashier.CashierApi;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 使用队列来管理业务
 */
public class PullHandler extends Handler {

    /**
     * Activity-side handler that receives every finished and error code from this class.
     */
    private ActivityMessageHandler target;

    public PullHandler(ActivityMessageHandler handler) {
        target = handler;
    }



    /**
     * Uses the account MessageDispatcher.login queued with the request in msg.obj.
     */
    private void login(Account a) {
        // The finished code goes out only if login returns normally, after it has stored the
        // outcome in ShareData, so the receiver finds it already set.
        try {
            CashierApi.getInstance().login(a);
            sendWhat(ClientMessage.DO_MNG_LOGIN_FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void changeCashierInfo(CashierInfo info){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            // Server rejections arrive inside the ApiResult rather than as exceptions, so they
            // still reach the receiver as DO_CHANGECASHIER_INFO_FINISHED with success false.
            ApiResult result = cashierApi.editCashier(info);
            sendWithObject(ClientMessage.DO_CHANGECASHIER_INFO_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void cardCollection(PaymentRequest paymentRequest){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            // Blocks this thread until the payment reply arrives or sending fails.
            ApiResult result = cashierApi.payment(paymentRequest);
            sendWithObject(ClientMessage.DO_CARD_COLLECTION_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Summary results keep the full raw reply in data for the receiver to parse.
     */
    private void cashierSummaryList(SummaryQuery summaryQuery){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.cashierSummary(summaryQuery);
            sendWithObject(ClientMessage.DO_CASHIERSUMMARY_LIST_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void transactionRecordsList(RecordsQuery recordsQuery){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.transactionRecords(recordsQuery);
            sendWithObject(ClientMessage.DO_TRANSACTION_RECORDS_LIST_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Matches subclasses too. For example, NoRouteToHostException (a SocketException) is a network
     * error and SAXParseException (a SAXException) an XML error.
     */
    private void reportError(Exception e) {
        // SocketTimeoutException is not a SocketException, so it needs its own test; it alone maps
        // to ServerNotExist.
        if (e instanceof SocketTimeoutException) {
            sendWhat(ClientMessage.ServerNotExist);
        } else if (e instanceof ConnectException) {
            sendWhat(ClientMessage.NetwokError);
        } else if (e instanceof SocketException) {
            sendWhat(ClientMessage.NetwokError);
        } else if (e instanceof ParserConfigurationException) {
            sendWhat(ClientMessage.XmlError);
        } else if (e instanceof SAXException) {
            sendWhat(ClientMessage.XmlError);
        }else if (e instanceof SQLiteException){
            sendWhat(ClientMessage.SqliteError);
        } else {
            sendWhat(ClientMessage.UnknownError);
        }
    }

    private void cashierList(String LoginId){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            // The result holds only the CashierList field, as CashierApi.getCashierList extracts
            // it.
            ApiResult result = cashierApi.getCashierList(LoginId);
            sendWithObject(ClientMessage.DO_GETCASHIER_LIST_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void changePassword(Account a){
        try {
            // As with login, the outcome is in ShareData by the time the finished code goes out.
            CashierApi.getInstance().changePassword(a);
            sendWhat(ClientMessage.DO_MNG_CHANGEPSW_FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void deleteCashier(CashierInfo info){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.deleteCashier(info);
            sendWithObject(ClientMessage.DO_DELETECASHIER_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void cashierSummaryDetailList(SummaryQuery summaryQuery){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.cashierSummaryDetail(summaryQuery);
            sendWithObject(ClientMessage.DO_CASHIERSUMMARYDETAILS_LIST_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * The account comes with the message, queued by MessageDispatcher.addCashier.
     */
    private void addCashier(Account a){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.addCashier(a);
            sendWithObject(ClientMessage.DO_ADD_CASHIER_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * The account comes with the message, queued by MessageDispatcher.activateCashier.
     */
    private void activateCashier(Account a){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            ApiResult result = cashierApi.activateCashier(a);
            sendWithObject(ClientMessage.DO_CASHIER_ACTIVATE_ACCOUNT_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    private void getNoticeInfo(){
        try {
            CashierApi cashierApi = CashierApi.getInstance();
            // The notice text comes back as the CashierList field in data.
            ApiResult result = cashierApi.getNotice();
            sendWithObject(ClientMessage.DO_NOTICE_INFO_FINISHED, result);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }


    /**
     * The message is obtained from the target, so sendToTarget delivers it through that handler's
     * own queue.
     */
    public void sendWhat(int what) {
        Message message = target.obtainMessage();
        message.what = what;
        message.sendToTarget();
    }

    /**
     * obj carries the ApiResult for finished codes.
     */
    public void sendWithObject(int what, Object object) {
        Message message = target.obtainMessage();
        message.what = what;
        message.obj = object;
        message.sendToTarget();
    }


    @Override
    public void handleMessage(Message msg) {
        // Handler's own handleMessage does nothing, so all the work is in the switch below.
        super.handleMessage(msg);
        // Casts happen outside the helpers' try blocks, so a msg.obj of the wrong type throws here
        // instead of becoming an error code.
        switch (msg.what) {

            case ClientMessage.DO_ADD_CASHIER:
                addCashier((Account) msg.obj);
                break;
            case ClientMessage.DO_CARD_COLLECTION:
                cardCollection((PaymentRequest) msg.obj);
                break;
            case ClientMessage.DO_CASHIER_ACTIVATE_ACCOUNT:
                activateCashier((Account) msg.obj);
                break;
            case ClientMessage.DO_CASHIERSUMMARYDETAILS_LIST:
                cashierSummaryDetailList((SummaryQuery) msg.obj);
                break;
            case ClientMessage.DO_CASHIERSUMMARY_LIST:
                cashierSummaryList((SummaryQuery) msg.obj);
                break;
            case ClientMessage.DO_CHANGECASHIER_INFO:
                changeCashierInfo((CashierInfo) msg.obj);
                break;
            case ClientMessage.DO_DELETECASHIER:
                deleteCashier((CashierInfo) msg.obj);
                break;
            case ClientMessage.DO_GETCASHIER_LIST:
                cashierList((String) msg.obj);
                break;
            case ClientMessage.DO_MNG_CHANGEPSW:
                changePassword((Account) msg.obj);
                break;
            case ClientMessage.DO_MNG_LOGIN:
                login((Account) msg.obj);
                break;
            case ClientMessage.DO_NOTICE_INFO:
                getNoticeInfo();
                break;
            case ClientMessage.DO_TRANSACTION_RECORDS_LIST:
                transactionRecordsList((RecordsQuery) msg.obj);
                break;
            // Codes without a case, including every finished and error code, are ignored.
            default:
                break;
        }
    }
}
