/*
 * Stores accounts in two places. One is an in-memory slot for the request being sent; the other is
 * a persisted copy of the signed-in account in SharedPreferences. Every CashierSession method is
 * static synchronized, so threads never interleave inside these methods. prefs() reads
 * BaseApp.AppContext, so the preferences methods work only after BaseApp.onCreate has run.
 */
package com.lorroren.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorroren.base.BaseApp;

/**
 * Where the accounts live between screens and between starts of the app.
 */
public class AccountStore {

    /**
     * Two slots: the request slot (the account of the request sent last; each queued request
     * carries its own account to the pull thread) and
     * the signed-in account, kept in the preferences file "CardForMwechants" so a new start of the
     * app finds it.
     */
    public static class CashierSession {
        private static final String PREFS = "CardForMwechants";
        /**
         * The order of KEYS must match the values array in saveAccount. A new field has to be
         * added there, here and in getAccount.
         */
        private static final String[] KEYS = {"LoginID", "Password", "LoginType", "Role",
                "ManagerID", "ManagerName", "ManagerCode", "CashierID", "CashierName"};

        private static Account currentAccount;

        public static synchronized void setAccount(Account account) {
            // The reference itself is stored, so later changes to that Account object are seen
            // through getCurrentAccount.
            currentAccount = account;
        }

        public static synchronized Account getCurrentAccount() {
            return currentAccount;
        }

        /**
         * Keeps the signed-in account; null removes it (logout).
         */
        public static synchronized void saveAccount(Account a) {
            SharedPreferences.Editor editor = prefs().edit();
            if (a == null) {
                // Removing every key clears LoginID, which getAccount checks to decide whether
                // anyone is signed in.
                for (String key : KEYS) {
                    editor.remove(key);
                }
            } else {
                String[] values = {a.getLoginId(), a.getPassword(), a.getLoginType(), a.getRole(),
                        a.getManagerId(), a.getManagerName(), a.getManagerCode(), a.getCashierId(),
                        a.getCashierName()};
                for (int i = 0; i < KEYS.length; i++) {
                    // For SharedPreferences, putString with a null value acts as remove. A null
                    // LoginID therefore makes getAccount return null afterwards.
                    editor.putString(KEYS[i], values[i]);
                }
            }
            // commit writes before returning, so a getAccount right after sees the change.
            editor.commit();
        }

        /**
         * The signed-in account, or null when nobody is signed in.
         */
        public static synchronized Account getAccount() {
            SharedPreferences p = prefs();
            // The presence of LoginID alone marks a signed-in account; the other keys may be
            // absent and come back null.
            if (!p.contains("LoginID")) {
                return null;
            }
            Account a = new Account();
            a.setLoginId(p.getString("LoginID", null));
            a.setPassword(p.getString("Password", null));
            a.setLoginType(p.getString("LoginType", null));
            a.setRole(p.getString("Role", null));
            a.setManagerId(p.getString("ManagerID", null));
            a.setManagerName(p.getString("ManagerName", null));
            a.setManagerCode(p.getString("ManagerCode", null));
            a.setCashierId(p.getString("CashierID", null));
            a.setCashierName(p.getString("CashierName", null));
            // Only accounts read back here are flagged. Accounts that screens build keep the
            // default false.
            a.setAutoLogin(true);
            return a;
        }

        private static SharedPreferences prefs() {
            return BaseApp.AppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
