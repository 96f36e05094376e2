/*
 * Holds what a Weibo share needs: a single image, several image uris, a video uri, the share type
 * and the handler that sends the message. WeiboShare always builds text from the inherited title,
 * description and url, then adds at most one media object, chosen by shareType.
 */
package com.valbetor.android.valbetor.utils.share.shareParameters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;

/**
 * 新浪微博分享的参数
 */
public class WeiboParameters extends ShareParameters {


    /**
     * 文本图片
     */
    private Bitmap image = null;


    /**
     * 自定义的文字内容
     */
    private String text = null;


    /**
     * 默认的文案（详情描述）
     */
    private String subject = null;


    /**
     * 分享多张图片
     */
    ArrayList<Uri> images = null;
    /**
     * 分享的视频
     */
    Uri video = null;


    /**
     * 微博分享的处理者
     */
    private WbShareHandler shareHandler = null;


    /**
     * Defaults to text-only content, so WeiboShare attaches no media unless the type is changed.
     */
    private WeiboShareType shareType = WeiboShareType.TYPE_SHARE_CONTENT;


    private Activity activity = null;


    public WeiboParameters(Context context) {
        super(context);
    }


    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }


    public ArrayList<Uri> getImages() {
        return images;
    }


    public Uri getVideo() {
        return video;
    }


    public WeiboShareType getShareType() {
        return shareType;
    }

    public void setShareType(WeiboShareType shareType) {
        this.shareType = shareType;
    }

    /**
     * Must be set before sharing, because WeiboShare calls shareMessage on it directly.
     */
    public WbShareHandler getShareHandler() {
        return shareHandler;
    }

    public void setShareHandler(WbShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    /**
     * Each constant selects which media field WeiboShare fills; TYPE_SHARE_CONTENT adds none.
     */
    public enum WeiboShareType {
        TYPE_SHARE_CONTENT, TYPE_SHARE_IMAGE, TYPE_SHARE_MULTIMAGES, TYPE_SHARE_VIDEO
    }
}
