/*
 * Holds what a share to one WeChat contact needs beyond the common url, title and description: the
 * app id, a thumbnail bitmap and a local image path. MMFriendsShare and ImageFriendsShare read it
 * when building their request; appId starts as an empty string and the other fields start as null.
 */
package com.valbetor.android.valbetor.utils.share.shareParameters;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 微信好友的分享参数
 */
public class MMFriendsParameters extends ShareParameters {


    //微信平台分配的app id
    private String appId = "";
    //分享的缩略图
    private Bitmap thumbnail = null;
    //分享的图片
    private Bitmap image = null;
    // 分享的图片路径
    private String imagePath;

    /**
     * The context is kept by the base class, which later supplies it for creating the WeChat API
     * and showing toasts.
     */
    public MMFriendsParameters(Context context) {
        super(context);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getImage() {
        return image;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
