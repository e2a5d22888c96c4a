/*
 * Holds one transaction row for display: record rows are copied into it field by field, and the
 * details screen reads it back. Every field starts as "", so a getter gives null only when a
 * setter was handed null, and screens can show or join values without null checks. Through this
 * class the operator and cashier IDs can only be written, and the pay code and card name can only
 * be read.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * One transaction as a record row gives it (CardNo, TransAmt in fen, TransTime yyyyMMddHHmmss,
 * TransSerialNum, Status, CashierID, CashierName) and TransactionDetails shows it. Values nobody
 * sets are "".
 */
public class TransactionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo = "";
    /**
     * Text in fen, not yuan; no conversion is done here.
     */
    private String amount = "";
    /**
     * Kept as the fourteen raw yyyyMMddHHmmss digits, unformatted.
     */
    private String time = "";
    private String serialNum = "";
    private String status = "";
    private String operatorId = "";
    private String cashierId = "";
    private String cashierName = "";
    private String payCode = "";
    private String cardName = "";

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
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

    public String getPayCode() {
        return payCode;
    }

    public String getCardName() {
        return cardName;
    }
}
