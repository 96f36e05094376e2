package com.valbetor.userlib.bean;

import java.io.Serializable;

/** A token handed out by the server (e.g. the fingerprint login token). */
public class TokenVo implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
