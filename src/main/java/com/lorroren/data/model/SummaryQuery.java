/*
 * Holds the filter for a manager's cashier summary: whose cashiers, an optional single cashier,
 * the page and the date range. Dates are kept as text in the yyyyMMdd form, so the caller formats
 * them. Nothing here checks that the start comes before the end.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * One page of a manager's cashier summary (or of one cashier's details, with cashierId) between
 * two dates (yyyyMMdd).
 */
public class SummaryQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String managerId;
    /**
     * Only the detail query needs this, and the field stays null unless set.
     */
    private String cashierId;
    /**
     * Both paging ints default to 0 when not set.
     */
    private int pageIndex;
    private int pageSize;
    private String startDate;
    private String endDate;

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
