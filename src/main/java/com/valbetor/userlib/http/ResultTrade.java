package com.valbetor.userlib.http;

/**
 * The trade server's answer: {"errorId": "...", "errorMsg": "...", "result": ...}. errorId
 * "EM0512000000" is success.
 */
public class ResultTrade<T> {
    public static final String SUCCESS_ID = "EM0512000000";

    private String errorId;
    private String errorMsg;
    private T result;

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return SUCCESS_ID.equals(errorId);
    }
}
