/*
 * Builds a signed-in cashier for the cashier-side tests: ManagerData adds and activates it,
 * ServerRule logs it in with role "1", and its id is handed back to the caller.
 */
package com.lorroren.ui.cashier;

import com.lorroren.ManagerData;
import com.lorroren.ServerRule;
import com.lorroren.data.model.AccountStore;

/** A cashier the seeded manager creates and activates, signed in as after Cashier_Login. */
class Cashiers {
    static String signedIn() throws Exception {
        String id = ManagerData.addCashier("李收银");
        ManagerData.activate(id);
        ServerRule.login(id, ManagerData.CASHIER_PASSWORD, "1");
        AccountStore.CashierSession.setAccount(null);
        return id;
    }
}
