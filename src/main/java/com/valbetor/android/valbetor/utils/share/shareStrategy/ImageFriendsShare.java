/*
 * Sends a local image file to a single WeChat chat. share() takes the stored MMFriendsParameters,
 * builds a new API object and request from them, then sends the request when WeChat is installed
 * and otherwise shows a toast. obtainParameters creates the parameter object on first use, and
 * callers fill it before calling share().
 */
package com.valbetor.android.valbetor.utils.share.shareStrategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.share.AbsShare;
import com.valbetor.android.valbetor.utils.share.shareParameters.MMFriendsParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;
import com.valbetor.android.valbetor.wxapi.WXUtil;
import com.valbetor.android.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享本地图片给微信好友
 */
public class ImageFriendsShare extends AbsShare {

    private IWXAPI api = null;
    private WXMediaMessage message = null;
    private SendMessageToWX.Req request = null;
    private MMFriendsParameters friendsParameters = null;


    @Override
    public ShareParameters getSupportParameters(Context context) {
        return obtainParameters(context);
    }


    /**
     * 构建具体的Request
     */
    private void buildRequest() {

        request = new SendMessageToWX.Req();
        // A new API object is created and registered on every build, using the context and app id
        // from the parameters.
        api = WXAPIFactory.createWXAPI(friendsParameters.getContext(), friendsParameters.getAppId(), true);
        api.registerApp(friendsParameters.getAppId());

        WXImageObject imgObj = new WXImageObject();
        // Only the image path goes into the media object; the url and image bitmap of the
        // parameters are not read here.
        imgObj.setImagePath(friendsParameters.getImagePath());

        message = new WXMediaMessage();
        message.title = friendsParameters.getTitle();
        message.description = friendsParameters.getDescription();
        // A null thumbnail gives null thumb data, because toPngBytes catches the exception it
        // causes.
        message.thumbData = toPngBytes(friendsParameters.getThumbnail());
        message.mediaObject = imgObj;

        // The millisecond timestamp makes the transaction id differ between shares made in
        // different milliseconds.
        request.transaction = "img" + System.currentTimeMillis();
        request.message = message;
        //分享给微信好友
        request.scene = SendMessageToWX.Req.WXSceneSession;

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
            // Full-quality PNG of the bitmap; a null bitmap throws here, the catch prints the
            // trace and the method returns null.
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

        // This must be read before buildRequest, which dereferences the field; a parameter object
        // of another type makes this cast throw ClassCastException.
        friendsParameters = (MMFriendsParameters) getParameters();
        buildRequest();

        if (WXUtil.isWxAppInstalled(friendsParameters.getContext())) {
            api.sendReq(request);
        } else {
            CommonUtils.showToast(friendsParameters.getContext(), R.string.wx_not_installed_share_tips);
        }
    }

    /**
     * 获取分享参数，尚未创建时新建
     *
     * @param context 展示内容时传入
     * @return 分享参数
     */
    public MMFriendsParameters obtainParameters(Context context) {
        // Created only once; a later call with a different context gets the first object back.
        if (parameters == null) {
            parameters = new MMFriendsParameters(context);
        }
        return (MMFriendsParameters) getParameters();
    }


}
