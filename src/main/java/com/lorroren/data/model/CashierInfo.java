/*
 * Serializable description of one cashier, passed between screens. Its only logic is toQrPayload,
 * which joins three fields into the QR text. prefix, suffix and responseCode have setters only.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * One cashier of a manager. cashierId is the full id (node number + 4 digits), prefix and suffix
 * its two parts.
 */
public class CashierInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized objects readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    private String cashierId;
    private String cashierName;
    private String managerId;
    private String prefix;
    private String suffix;
    private String responseCode;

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

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The payload of the cashier's QR code: manager id, cashier id and cashier name, comma
     * separated. ScanCode takes the second field as the cashier id to activate.
     */
    public String toQrPayload() {
        // The fields are joined as they are: a null field becomes the text "null", and a comma in
        // the name adds a field. For example, manager "M1", id "01010001" and name "Cashier1" give
        // "M1,01010001,Cashier1".
        return managerId + "," + cashierId + "," + cashierName;
    }
}
