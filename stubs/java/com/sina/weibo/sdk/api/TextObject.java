// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
