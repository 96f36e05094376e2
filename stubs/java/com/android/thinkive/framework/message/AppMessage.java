// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.message;

import org.json.JSONObject;

/** A message on the framework's bus: its number, its modules and its JSON content. */
public class AppMessage {
    private final String mSourceModule;
    private final String mTargetModule;
    private final int mMsgId;
    private final JSONObject mContent;
    private Object mWebView;

    public AppMessage(int msgId, JSONObject content) {
        this(null, null, msgId, content);
    }

    public AppMessage(String targetModule, int msgId, JSONObject content) {
        this(null, targetModule, msgId, content);
    }

    public AppMessage(String sourceModule, String targetModule, int msgId, JSONObject content) {
        mSourceModule = sourceModule;
        mTargetModule = targetModule;
        mMsgId = msgId;
        mContent = content != null ? content : new JSONObject();
    }

    public int getMsgId() {
        return mMsgId;
    }

    public String getSourceModule() {
        return mSourceModule;
    }

    public String getTargetModule() {
        return mTargetModule;
    }

    public JSONObject getContent() {
        return mContent;
    }

    /** The web view the message came from (an X5 or platform WebView). */
    public void setWebView(Object webView) {
        mWebView = webView;
    }

    public Object getWebView() {
        return mWebView;
    }
}
