// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
    }

    /** Uid. */
    public String b() {
        return uid;
    }

    /** Token. */
    public String c() {
        return token;
    }
}
