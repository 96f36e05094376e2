/*
 * Lets a recommendation page ask the app to share a title, content and url to one platform. The
 * JavaScript call is moved to the UI thread, then dispatched by the platform name.
 */
package com.valbetor.android.valbetor.common.root.jsclient;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.share.ShareUtils;

/**
 * 推荐分享的JS接口
 */
public class RecommendShareJSInterface {
    private Activity activity;



    public RecommendShareJSInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(final String title, final String platform, final String content, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareToPlatform(title, platform, content, url);
            }
        });
    }

    /**
     * Protected so subclasses can change the dispatch. Both "wechat" and "timeline" attach
     * JFUtils.getShareExtra, while "qq" passes an empty extra. Any other platform, including null
     * (equals is called on the literal), shares nothing.
     */
    protected void shareToPlatform(String title, String platform, String content, String url) {
        if ("wechat".equals(platform)) {
            ShareUtils.share(activity, title, content, url, JFUtils.getShareExtra(activity));
        } else if ("qq".equals(platform)) {
            ShareUtils.share(activity, title, content, url, "");
        } else if ("timeline".equals(platform)) {
            ShareUtils.shareToTimeline(activity, title, content, url, JFUtils.getShareExtra(activity));
        }
    }
}
