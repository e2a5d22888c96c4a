package com.lorroren;

import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.PaymentRequest;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.http.cashier.CashierApi;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import stubs.cashierserver.CashierServer;

/**
 * Data of the manager screens' tests, made through the cashier server's own requests.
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
            p.setCode("050000000000" + (1000 + i));
            p.setTransAmount(String.valueOf(100 * i));
            p.setPassword("");
            CashierApi.getInstance().payment(p);
        }
    }

    /**
     * The stand-in stamps a payment with the time it arrives; this moves the newest count
     * transactions back by the given days, so the data spans more than one day.
     */
    public static void moveBack(CashierServer server, int count, int days) throws Exception {
        Field f = CashierServer.class.getDeclaredField("transactions");
        f.setAccessible(true);
        List<?> list = (List<?>) f.get(server);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (Object t : list.subList(0, count)) {
            Field time = t.getClass().getDeclaredField("time");
            time.setAccessible(true);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse((String) time.get(t)));
            c.add(Calendar.DAY_OF_MONTH, -days);
            time.set(t, format.format(c.getTime()));
        }
    }
}
