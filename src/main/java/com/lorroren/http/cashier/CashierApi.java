/*
 * Builds form-encoded POST bodies for each cashier and manager endpoint, sends them through
 * HTTPService on the calling thread and turns each reply into an ApiResult. PullHandler calls
 * these methods from its looper thread, one message at a time, and forwards the returned ApiResult
 * to the activity handler. Most methods put the raw reply in data on success and in message on
 * failure; getNotice and getCashierList keep only the CashierList field. login and changePassword
 * return nothing: they update the stored account and publish their outcome through ShareData
 * instead. An IOException from sending is not caught here and reaches the caller.
 */
package com.lorroren.http.cashier;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantatix.util.MD5;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.data.model.CashierInfo;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.data.model.RecordsQuery;
import com.lorroren.data.model.SummaryQuery;
import com.lorroren.http.Globle_interface;
import com.lorroren.http.HTTPService;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.service.ShareData;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Holds no request state, so the one shared object serves every request.
 */
public class CashierApi {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CashierApi instance;

    private CashierApi(){

    }

    /**
     * Checks once without the lock for the common case, then again inside it, so two threads
     * racing on the first call still create only one object.
     */
    public static CashierApi getInstance(){
        if (instance == null){
            synchronized (CashierApi.class){
                if (instance == null){
                    instance = new CashierApi();
                }
            }
        }
        return instance;
    }

    /**
     * Posts an empty body. On success only the CashierList field of the reply is kept as data, the
     * same key getCashierList reads; a failure keeps the whole reply as the message.
     */
    public ApiResult getNotice() throws IOException{
        String url = Globle_interface.GET_NOTICE;

        String request = "";
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            String value = HttpResponseParser.getField(reponse,"CashierList");
            retult.setSuccess(true);
            retult.setData(value);

        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }



    /**
     * Each value passes through URLEncoder so characters such as & or = in a name cannot split the
     * form; a name like A&B goes out as A%26B.
     */
    public ApiResult editCashier(CashierInfo info) throws IOException{
        String url = Globle_interface.MNG_EDITCASHIERDATA;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(info.getManagerId()));
        strBuilder.append("&").append("NewCashierName").append("=").append(URLEncoder.encode(info.getCashierName()));
        strBuilder.append("&").append("CashierID").append("=").append(URLEncoder.encode(info.getCashierId()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * Fields go out in the order OperatorID, TransType, Code, TransAmt, Password; the password is
     * sent URL-encoded as given, with no MD5 step.
     */
    public ApiResult payment(PaymentRequest paymentRequest) throws IOException{
        String url = Globle_interface.PAYMENT;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("OperatorID").append("=").append(URLEncoder.encode(paymentRequest.getOperatorId()));
        strBuilder.append("&").append("TransType").append("=").append(URLEncoder.encode(paymentRequest.getTransType()));
        strBuilder.append("&").append("Code").append("=").append(URLEncoder.encode(paymentRequest.getCode()));
        // The amount string is encoded exactly as the caller formatted it, for example 12.50 stays
        // 12.50.
        strBuilder.append("&").append("TransAmt").append("=").append(URLEncoder.encode(paymentRequest.getTransAmount()));
        strBuilder.append("&").append("Password").append("=").append(URLEncoder.encode(paymentRequest.getPassword()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * Only ManagerID goes through URLEncoder; the page and date values are appended in their
     * string form, so the dates must already be form-safe.
     */
    public ApiResult cashierSummary(SummaryQuery summaryQuery) throws IOException {
        String url = Globle_interface.MNG_CashierSummary;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(summaryQuery.getManagerId()));
        strBuilder.append("&").append("PageIndex").append("=").append(summaryQuery.getPageIndex());
        strBuilder.append("&").append("PageSize").append("=").append(summaryQuery.getPageSize());
        strBuilder.append("&").append("StartDate").append("=").append(summaryQuery.getStartDate());
        strBuilder.append("&").append("EndDate").append("=").append(summaryQuery.getEndDate());

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * A query with index 1 and size 20 ends the body with PageIndex=1&PageSize=20.
     */
    public ApiResult transactionRecords(RecordsQuery recordsQuery) throws IOException {
        String url = Globle_interface.TransactionRecords_Query;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("OperatorID").append("=").append(URLEncoder.encode(recordsQuery.getOperatorId()));
        strBuilder.append("&").append("PageIndex").append("=").append(recordsQuery.getPageIndex());
        strBuilder.append("&").append("PageSize").append("=").append(recordsQuery.getPageSize());

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * The reply is passed back unparsed as data for the receiver to read.
     */
    public ApiResult addCashier(Account account) throws IOException {
        String url = Globle_interface.MNG_ADD_CASHIER;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(account.getManagerId()));
        strBuilder.append("&").append("CashierName").append("=").append(URLEncoder.encode(account.getCashierName()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * The login ID is sent as ManagerID. On success data holds only the CashierList field's text,
     * not the full reply.
     */
    public ApiResult getCashierList(String LoginId) throws IOException{
        String url = Globle_interface.MNG_CASHIER_LIST;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(LoginId));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            String value = HttpResponseParser.getField(reponse,"CashierList");
            retult.setSuccess(true);
            retult.setData(value);

        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * The password is hashed before sending. A server success still fails here unless the returned
     * role equals the login type the caller set on the account. The outcome goes to ShareData, and
     * the caller's DO_MNG_LOGIN_FINISHED is sent either way.
     */
    public void login(Account account) throws IOException{
        String url = Globle_interface.MNG_LOGIN;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("LoginID").append("=").append(URLEncoder.encode(account.getLoginId()));
        // Unlike the ID, the hash is appended without URLEncoder.
        strBuilder.append("&").append("Password").append("=").append(MD5.MD5Encode(account.getPassword()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        if (HttpResponseParser.isSuccess(reponse)){
            // parseAccount builds a fresh Account from the reply; the lines below copy the
            // caller's ID, plain password and login type onto it so the saved session holds them.
            Account a = HttpResponseParser.parseAccount(reponse);
            // The incoming account carries the expected role in its login type, which the saved
            // account keeps after a match.
            if(a.getRole().equals(account.getLoginType())){
                a.setLoginType(account.getLoginType());
                a.setLoginId(account.getLoginId());
                a.setPassword(account.getPassword());
                a.setRole(a.getRole());

                // Which preference keys are written depends on the role; the file is opened in
                // private mode.
                SharedPreferences.Editor preferences = BaseApp.AppContext.getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE).edit();
                // A matching role other than "0" or "1" writes no keys but still commits and saves
                // the account below.
                if (a.getRole().equals("0")){
                    // Role "0" keeps the whole login ID under MngAccount.
                    preferences.putString("MngAccount", account.getLoginId());
                } else if (a.getRole().equals("1")){
                    // Role "1" splits the ID into its last four characters and everything before
                    // them: 12345678 gives NodeNumber 1234 and CashierUserName 5678. An ID shorter
                    // than four characters makes substring throw, which PullHandler reports as
                    // UnknownError with nothing committed.
                    String cashierUserName = account.getLoginId().substring(account.getLoginId().length() - 4, account.getLoginId().length());
                    String NodeNumber = account.getLoginId().substring(0, account.getLoginId().length() - 4);
                    preferences.putString("NodeNumber",NodeNumber);
                    preferences.putString("CashierUserName",cashierUserName);
                }
                // 提交所有存入的数据
                preferences.commit();
                // Runs only after the commit and only on a role match; a mismatch saves no account
                // here.
                AccountStore.CashierSession.saveAccount(a);

                // Data is null on success; the saved session account, not this result, carries the
                // details.
                ApiResult result = new ApiResult();
                result.setData(null);
                result.setSuccess(true);
                ShareData.setHttpReturnResult(result);
            }else{
                // Reached when the server accepts the credentials but returns a role other than
                // the requested login type; the message is fixed text about a wrong login
                // identity.
                ApiResult result = new ApiResult();
                result.setMessage("登录身份有误！");
                result.setSuccess(false);
                ShareData.setHttpReturnResult(result);
            }

        }else {
            // Server failures go through parseError here instead of keeping the raw reply as the
            // ApiResult methods do.
            ShareData.setHttpReturnResult(HttpResponseParser.parseError(reponse));
        }
    }

    /**
     * Identifies the cashier by manager ID and cashier ID, both URL-encoded.
     */
    public ApiResult deleteCashier(CashierInfo info) throws IOException {
        String url = Globle_interface.MNG_DELETECASHIER;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(info.getManagerId()));
        strBuilder.append("&").append("CashierID").append("=").append(URLEncoder.encode(info.getCashierId()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * Same body as cashierSummary plus CashierID, which, like the page and date values, is
     * appended without URLEncoder.
     */
    public ApiResult cashierSummaryDetail(SummaryQuery summaryQuery) throws IOException {
        String url = Globle_interface.MNG_CashierSummaryDetail;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ManagerID").append("=").append(URLEncoder.encode(summaryQuery.getManagerId()));
        strBuilder.append("&").append("CashierID").append("=").append(summaryQuery.getCashierId());
        strBuilder.append("&").append("PageIndex").append("=").append(summaryQuery.getPageIndex());
        strBuilder.append("&").append("PageSize").append("=").append(summaryQuery.getPageSize());
        strBuilder.append("&").append("StartDate").append("=").append(summaryQuery.getStartDate());
        strBuilder.append("&").append("EndDate").append("=").append(summaryQuery.getEndDate());

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * The cashier's login ID is sent as CashierID together with the MD5 hash of the chosen
     * password.
     */
    public ApiResult activateCashier(Account account) throws IOException {

        String url = Globle_interface.CASHIER_ACTIVATE;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("CashierID").append("=").append(URLEncoder.encode(account.getLoginId()));
        strBuilder.append("&").append("Password").append("=").append(MD5.MD5Encode(account.getPassword()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        ApiResult retult = new ApiResult();
        if (HttpResponseParser.isSuccess(reponse)){
            retult.setSuccess(true);
            retult.setData(reponse);
        }else {
            retult.setSuccess(false);
            retult.setMessage(reponse);
        }
        return retult;
    }

    /**
     * Both the current and the new password are hashed before sending. The session account changes
     * only on success, and the outcome is in ShareData before PullHandler sends
     * DO_MNG_CHANGEPSW_FINISHED.
     */
    public void changePassword(Account account) throws IOException{
        String url = Globle_interface.MNG_CHANGEPSW;

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("LoginID").append("=").append(URLEncoder.encode(account.getLoginId()));
        strBuilder.append("&").append("Password").append("=").append(MD5.MD5Encode(account.getPassword()));
        strBuilder.append("&").append("NewPassword").append("=").append(MD5.MD5Encode(account.getNewPassword()));

        String request = strBuilder.toString();
        String reponse = HTTPService.singleInstance().sendPost(url, request);
        if (HttpResponseParser.isSuccess(reponse)){
            // Updates the account read from CashierSession rather than the one passed in, storing
            // the new password in the same unhashed form login saves.
            Account a = AccountStore.CashierSession.getAccount();
            a.setPassword(account.getNewPassword());

            AccountStore.CashierSession.saveAccount(a);
            ApiResult result = new ApiResult();
            result.setData(null);
            result.setSuccess(true);
            ShareData.setHttpReturnResult(result);
        }else {
            ShareData.setHttpReturnResult(HttpResponseParser.parseError(reponse));
        }
    }
}
