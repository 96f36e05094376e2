/*
 * Holds what a WeChat timeline share needs beyond the common url, title and description: the app
 * id, a thumbnail bitmap and a local image path. MMZoneShare reads it and uses imagePath only when
 * the url is empty and no image is present; appId starts empty and the other fields start as null.
 */
package com.valbetor.android.valbetor.utils.share.shareParameters;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 微信朋友圈分享参数
 */
public class MMZoneParameters extends ShareParameters {


    //微信平台分配的app id
    private String appId = "";
    //分享的缩略图
    private Bitmap thumbnail = null;
    //分享的图片
    private Bitmap image = null;
    //分享的图片路径
    private String imagePath = null;

    public MMZoneParameters(Context context) {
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
