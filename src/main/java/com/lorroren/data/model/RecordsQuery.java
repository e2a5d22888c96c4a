/*
 * Holds which operator's records to fetch and which page of them, as one Serializable value that
 * can be passed between screens and the request code.
 */
package com.lorroren.data.model;

import java.io.Serializable;

/**
 * One page of an operator's transaction records.
 */
public class RecordsQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String operatorId;
    /**
     * Unset int fields stay 0, so both paging values should be set before the query is sent.
     */
    private int pageIndex;
    private int pageSize;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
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
}
