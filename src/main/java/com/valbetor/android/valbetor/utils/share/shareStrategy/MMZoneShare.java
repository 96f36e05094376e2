/*
 * Posts a web page or an image to the WeChat timeline. share() stores the cast MMZoneParameters,
 * rebuilds the API object and request from them, then sends when WeChat is installed and otherwise
 * shows a toast. Unlike the chat shares, the media may also come from a local image path, and the
 * request targets the timeline scene.
 */
package com.valbetor.android.valbetor.utils.share.shareStrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.share.AbsShare;
import com.valbetor.android.valbetor.utils.share.shareParameters.MMZoneParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;
import com.valbetor.android.valbetor.wxapi.WXUtil;
import com.valbetor.android.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享给微信朋友圈的分享实现
 */
public class MMZoneShare extends AbsShare {


    private IWXAPI api = null;
    private SendMessageToWX.Req request = null;
    private MMZoneParameters zoneParameters = null;

    @Override
    public ShareParameters getSupportParameters(Context context) {
        return obtainParameters(context);
    }


    /**
     * 构建具体的Request
     */
    private void buildRequest() {

        request = new SendMessageToWX.Req();
        // A new API object is created and registered on each build from the context and app id of
        // the parameters.
        api = WXAPIFactory.createWXAPI(zoneParameters.getContext(), zoneParameters.getAppId(), true);
        api.registerApp(zoneParameters.getAppId());

        // Checked in the order url, image bitmap, image path, and the first one present wins.
        // Example: empty url, no image and path "/sdcard/a.png" give an image object that reads
        // that path; with none present the message gets a null media object.
        WXMediaMessage.IMediaObject mediaObject = null;
        if (!TextUtils.isEmpty(zoneParameters.getUrl())) {
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = zoneParameters.getUrl();
            mediaObject = webObj;
        } else if (zoneParameters.getImage() != null) {
            WXImageObject imgObj = new WXImageObject(zoneParameters.getImage());
            mediaObject = imgObj;
        } else if (!TextUtils.isEmpty(zoneParameters.getImagePath())) {
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(zoneParameters.getImagePath());
            mediaObject = imgObj;
        }

        // The message is a local here, unlike in the friends shares; only the request keeps a
        // reference to it.
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = zoneParameters.getTitle();
        message.description = zoneParameters.getDescription();
        // A null thumbnail yields null thumb data, since toPngBytes catches the exception it
        // causes.
        message.thumbData = toPngBytes(zoneParameters.getThumbnail());

        // The transaction id uses its own prefix, followed by the current milliseconds, so ids
        // differ between shares in different milliseconds.
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        //分享到微信朋友圈
        request.scene = SendMessageToWX.Req.WXSceneTimeline;

    }

    /**
     * 将图片转换成png字节数组，用作缩略图
     *
     * @param shareThumbnail 得到的Bitmap图片
     * @return 图片流
     */
    private byte[] toPngBytes(Bitmap shareThumbnail) {
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            baos = new ByteArrayOutputStream();
            // Compressed as PNG at quality 100; on any exception, such as one from a null bitmap,
            // the trace is printed and null returned.
            shareThumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    @Override
    public void share() {
        // Must be assigned before buildRequest reads it; a parameter object of another subclass
        // throws ClassCastException here.
        zoneParameters = (MMZoneParameters) getParameters();
        buildRequest();
        if (WXUtil.isWxAppInstalled(zoneParameters.getContext())) {
            api.sendReq(request);
        } else {
            CommonUtils.showToast(zoneParameters.getContext(), R.string.wx_not_installed_share_tips);
        }
    }

    /**
     * 获取分享参数，尚未创建时新建
     *
     * @param context 展示内容时传入
     * @return 分享参数
     */
    public MMZoneParameters obtainParameters(Context context) {
        // Created only on the first call; later contexts are ignored while the object exists.
        if (parameters == null) {
            parameters = new MMZoneParameters(context);
        }
        return (MMZoneParameters) getParameters();
    }
}
