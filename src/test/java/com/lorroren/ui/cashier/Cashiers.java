package com.lorroren.ui.cashier;

import com.lorroren.ServerRule;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.http.HttpResponseParser;
import com.lorroren.http.cashier.CashierApi;

/** A cashier the seeded manager creates and that is activated, through the server's requests. */
class Cashiers {
    static String newActive(String password) throws Exception {
        Account manager = new Account();
        manager.setManagerId(ServerRule.MANAGER_ID);
        manager.setCashierName("李收银");
        String id = HttpResponseParser.getField(CashierApi.getInstance().addCashier(manager).getData(), "CashierID");
        Account cashier = new Account();
        cashier.setLoginId(id);
        cashier.setPassword(password);
        CashierApi.getInstance().activateCashier(cashier);
        return id;
    }

    /** Signed in as the cashier, as after Cashier_Login. */
    static String signedIn(String password) throws Exception {
        String id = newActive(password);
        ServerRule.login(id, password, "1");
        AccountStore.CashierSession.setAccount(null);
        return id;
    }
}
