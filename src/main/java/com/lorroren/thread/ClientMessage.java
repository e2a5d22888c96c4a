/*
 * Integer codes for the messages passed between MessageDispatcher, PullHandler and the activity
 * handler: 7xx codes report failures, 1001xx and 1002xx codes request work on the pull thread, and
 * 2001xx and 2002xx codes announce it done. Each finished code is its request code plus 100000, so
 * DO_MNG_LOGIN 100201 pairs with DO_MNG_LOGIN_FINISHED 200201.
 */
package com.lorroren.thread;

public class ClientMessage {
    /**
     * PullHandler.reportError sends these with no object attached, choosing one by the exception
     * type.
     */
    public static final int UnknownError = 700;
    public static final int ServerNotExist = 701;
    public static final int NetwokError = 702;
    public static final int SqliteError = 703;
    public static final int XmlError = 704;
    public static final int WeiboError = 705;
    public static final int WeiboRepeatTextError = 706;
    public static final int WeiboAuthorizationDeleted = 707;
    public static final int WeiboAuthorizationOutOfLimit = 708;
    public static final int InvalidUser = 709;

    /**
     * Request codes become the what of messages queued on PullHandler; obj carries the matching
     * request object or, for DO_GETCASHIER_LIST, the login ID string.
     */
    public static final int DO_TEST = 100100;
    public static final int DO_DOWNLOADFILE = 100101;
    public static final int DO_MNG_LOGIN = 100201;
    public static final int DO_MNG_CHANGEPSW= 100202;
    public static final int DO_ADD_CASHIER = 100203;                //生成收银员帐号
    public static final int DO_GETCASHIER_LIST = 100204;            //获取收银员列表
    public static final int DO_CHANGECASHIER_INFO = 100205;         //更改收银员信息
    public static final int DO_DELETECASHIER = 100206;              //删除收银员
    public static final int DO_CARD_COLLECTION = 100207;            //刷卡收款
    public static final int DO_TRANSACTION_RECORDS_LIST = 100208;   //交易记录列表
    public static final int DO_CASHIER_ACTIVATE_ACCOUNT = 100209;   //收银员激活账户
    public static final int DO_NOTICE_INFO = 100210;                //获取公告信息
    public static final int DO_CASHIERSUMMARY_LIST = 100211;        //收银员汇总列表
    public static final int DO_CASHIERSUMMARYDETAILS_LIST = 100212; //收银员汇总明细列表

    /**
     * Sent back to the activity handler; most carry the ApiResult in obj, while the login and
     * password-change codes carry none because their result sits in ShareData.
     */
    public static final int DO_TEST_FINISHED = 200100;
    public static final int DO_DOWNLOADFILE_FINISHED = 200101;
    public static final int DO_MNG_LOGIN_FINISHED = 200201;
    public static final int DO_MNG_CHANGEPSW_FINISHED= 200202;
    public static final int DO_ADD_CASHIER_FINISHED = 200203;
    public static final int DO_GETCASHIER_LIST_FINISHED = 200204;
    public static final int DO_CHANGECASHIER_INFO_FINISHED = 200205;
    public static final int DO_DELETECASHIER_FINISHED = 200206;
    public static final int DO_CARD_COLLECTION_FINISHED = 200207;
    public static final int DO_TRANSACTION_RECORDS_LIST_FINISHED = 200208;
    public static final int DO_CASHIER_ACTIVATE_ACCOUNT_FINISHED = 200209;
    public static final int DO_NOTICE_INFO_FINISHED = 200210;
    public static final int DO_CASHIERSUMMARY_LIST_FINISHED = 200211;
    public static final int DO_CASHIERSUMMARYDETAILS_LIST_FINISHED = 200212;

}
