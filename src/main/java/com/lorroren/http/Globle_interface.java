/*
 * Builds every cashier-server request address by appending a fixed path to one base address. The
 * base is read once, when the class is first loaded. The cashier.server property must therefore be
 * set before any address here is touched, and later changes are not seen.
 */
package com.lorroren.http;

/**
 * The cashier server's addresses, one per request. The base address is the setting
 * "cashier.server" (a System property), by default a cashier server on this machine.
 */
public class Globle_interface {
    /**
     * The base should end without a slash, since each path already starts with one.
     */
    public static final String SERVER = System.getProperty("cashier.server", "http://127.0.0.1:18470");

    public static final String MNG_LOGIN = SERVER + "/login";
    public static final String MNG_CHANGEPSW = SERVER + "/changePassword";
    public static final String MNG_ADD_CASHIER = SERVER + "/addCashier";
    public static final String MNG_CASHIER_LIST = SERVER + "/cashierList";
    public static final String MNG_EDITCASHIERDATA = SERVER + "/editCashier";
    public static final String MNG_DELETECASHIER = SERVER + "/deleteCashier";
    public static final String PAYMENT = SERVER + "/payment";
    public static final String TransactionRecords_Query = SERVER + "/transactionRecords";
    public static final String CASHIER_ACTIVATE = SERVER + "/activateCashier";
    public static final String GET_NOTICE = SERVER + "/notice";
    public static final String MNG_CashierSummary = SERVER + "/cashierSummary";
    public static final String MNG_CashierSummaryDetail = SERVER + "/cashierSummaryDetail";
}
