/*
 * Serializable carrier of account details between screens, the request code and AccountStore.
 * Screens set the login fields before a request, and the server's answer fills the role, manager
 * and cashier fields. Only AccountStore.getAccount, in the same package, can set autoLogin,
 * because its setter is package-private.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * A manager or cashier account: what a screen sends to log in or change a password, and what the
 * server answers to a login. loginType is "0" for a manager and "1" for a cashier; role is the
 * server's answer in the same form.
 */
public class Account implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized accounts readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    private String loginId;
    /**
     * Held as given. AccountStore.saveAccount writes it to the preferences together with the other
     * fields.
     */
    private String password;
    /**
     * Used only when changing a password; AccountStore neither stores it nor reads it back.
     */
    private String newPassword;
    private String loginType;
    private String role;
    private String managerId;
    private String managerName;
    private String managerCode;
    private String cashierId;
    private String cashierName;
    /**
     * manager and loginFlag have setters only, so nothing can read them back through this class.
     */
    private boolean manager;
    private boolean loginFlag;
    private boolean autoLogin;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerCode() {
        return managerCode;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * True for the signed-in account read back from the preferences, which WelcomeActivity logs
     * in with by itself.
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Package-private, so code outside com.lorroren.data.model cannot mark an account as
     * auto-login.
     */
    void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
