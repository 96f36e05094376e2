package com.valbetor.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * The one error type that every HTTP callback hears: a code (the server's own code, an HTTP status,
 * or one of the local codes below) and a message to show.
 */
public class ApiException extends Exception {

    /** Local codes for failures that never got a server answer. */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1007;
    public static final int UNKNOWNHOST_ERROR = 1010;

    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.displayMessage = throwable != null ? throwable.getMessage() : null;
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String getMessage() {
        // The shown message wins over the cause's text.
        return displayMessage != null ? displayMessage : super.getMessage();
    }

    /** Wraps any failure as an ApiException; an ApiException is returned as it is. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof HttpStatusException) {
            ex = new ApiException(e, ((HttpStatusException) e).getStatus());
            ex.displayMessage = "网络错误(" + ((HttpStatusException) e).getStatus() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ApiException(e, PARSE_ERROR);
            ex.displayMessage = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.displayMessage = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ApiException(e, SSL_ERROR);
            ex.displayMessage = "证书验证失败";
        } else if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            ex = new ApiException(e, TIMEOUT_ERROR);
            ex.displayMessage = "网络连接超时";
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, UNKNOWNHOST_ERROR);
            ex.displayMessage = "无法解析该域名";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.displayMessage = "网络错误";
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.displayMessage = e != null && e.getMessage() != null ? e.getMessage() : "未知错误";
        }
        return ex;
    }

    /** An HTTP answer whose status is not 2xx. */
    public static class HttpStatusException extends IOException {
        private final int status;

        public HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
