/*
 * Holds the settings for a QQ share: app id, starting activity, result listener, remote image url,
 * app name and local image path. QQFriendsShare reads these while filling its Bundle, and the
 * activity and listener getters supply fallbacks when nothing was set.
 */
package com.valbetor.android.valbetor.utils.share.shareParameters;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ朋友的分享参数
 */
public class QQFriendsParameters extends ShareParameters {


    /**
     * 申请QQ互联成功后分配的appid
     */
    private String appId = "";

    /**
     * 发起分享的activity，为空时使用context
     */
    private Activity activity = null;

    /**
     * 分享的自定义回调
     */
    private IUiListener listener = null;

    /**
     * 分享的图片url
     */
    private String imageUrl = "";

    /**
     * 分享的应用名
     */
    private String appName = "";

    /**
     * 分享的图片本地地址
     */
    private String imageLocalUrl;

    public QQFriendsParameters(Context context) {
        super(context);
    }

    /**
     * With no activity set, this falls back to the base context, so the context given to the
     * constructor must then be an Activity or this cast throws ClassCastException.
     */
    public Activity getActivity() {
        return activity == null ? (Activity) context : activity;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * On the first call this creates a listener that ignores every result and keeps it, so
     * repeated calls return the same instance.
     */
    public IUiListener getListener() {
        if (listener == null) {
            listener = new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            };
        }
        return listener;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }


    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }
}
