/*
 * Plain holder for one call's outcome. success tells whether the reader should look at data or at
 * message. Nothing here keeps the fields consistent with each other.
 */
package com.lorroren.data;

/**
 * Result of one cashier-server call, handed from the pull thread to the screens. On failure the
 * message holds the server's reply (CashierApi) or its ResponseInfo (HttpResponseParser.parseError,
 * which also keeps the raw reply as the response).
 */
public class ApiResult {
    private boolean success;
    /**
     * The payload of a successful call.
     */
    private String data;
    private String message;
    /**
     * The raw server reply, kept next to the message on a parse failure.
     */
    private String response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
