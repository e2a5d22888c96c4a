/*
 * Creates cashiers and payments through CashierApi against the running cashier server, so tests
 * start from data the server itself stored. A cashier is added, then activated with
 * CASHIER_PASSWORD, which is also the password the tests log in with.
 */
package com.lorroren;

import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.http.cashier.CashierApi;

/**
 * Data of the app's tests, made through the cashier server's own requests.
 */
public class ManagerData {
    public static final String CASHIER_PASSWORD = "654321";

    /** Adds a cashier to the seeded manager; returns its id. */
    public static String addCashier(String name) throws Exception {
        Account a = new Account();
        a.setManagerId(ServerRule.MANAGER_ID);
        a.setCashierName(name);
        ApiResult r = CashierApi.getInstance().addCashier(a);
        return HttpResponseParser.getField(r.getData(), "CashierID");
    }

    public static void activate(String cashierId) throws Exception {
        Account a = new Account();
        a.setLoginId(cashierId);
        a.setPassword(CASHIER_PASSWORD);
        CashierApi.getInstance().activateCashier(a);
    }

    /** count card payments of operatorId, amounts 100, 200, ... fen. */
    public static void pay(String operatorId, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            PaymentRequest p = new PaymentRequest();
            p.setOperatorId(operatorId);
            p.setTransType("2");
            // For i = 1 the code is 0500000000001001, sixteen digits, and each payment gets its
            // own code.
            p.setCode("050000000000" + (1000 + i));
            p.setTransAmount(String.valueOf(100 * i));
            p.setPassword("");
            // The reply is not read.
            CashierApi.getInstance().payment(p);
        }
    }
}
