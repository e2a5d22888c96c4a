/*
 * Carries one payment's fields as plain text from the collection screen to the payment request,
 * with nothing checked or converted here. Being Serializable, it can travel in an Intent or
 * Bundle, and the fixed serialVersionUID keeps passed or stored forms readable while the fields
 * stay the same.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * One payment as CashierApi.payment posts it: the operator, the type (code or card), the code or
 * card number, the amount in fen and the password.
 */
public class PaymentRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String operatorId;
    private String transType;
    private String code;
    /**
     * This is text, not a number, and in fen: an amount of 3.5 is carried as "350".
     */
    private String transAmount;
    private String password;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
