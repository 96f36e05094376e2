package com.valbetor.http.model;

/**
 * The server's answer envelope: {"code": 0, "message": "...", "result": ...}. Code 0 is success.
 */
public class ApiResult<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", message='" + message + "', result=" + result + '}';
    }
}
