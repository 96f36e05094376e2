/*
 * Shares text, with an optional image, image list or video, to Weibo. share() takes the stored
 * WeiboParameters and, when WbSdk.a returns true for the context, builds a new multi-message and
 * passes it to the handler held by the parameters; otherwise it shows a toast. The text is always
 * attached, and the share type chooses the media.
 */
package com.valbetor.android.valbetor.utils.share.shareStrategy;

import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.share.AbsShare;
import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.WeiboParameters;
import com.valbetor.android.utils.CommonUtils;

/**
 * 新浪微博分享
 *
 */

public class WeiboShare extends AbsShare {


    private WeiboMultiMessage message = null;
    private WeiboParameters weiboParameters = null;

    @Override
    public ShareParameters getSupportParameters(Context context) {
        return obtainParameters(context);
    }

    private void buildMessage() {

        // Text is attached for every share type; TYPE_SHARE_CONTENT falls to default and adds
        // nothing else.
        message.textObject = buildTextObject();
        switch (weiboParameters.getShareType()) {
            case TYPE_SHARE_IMAGE:
                message.imageObject = buildImageObject();
                break;
            case TYPE_SHARE_MULTIMAGES:
                message.multiImageObject = buildMultiImageObject();
                break;
            case TYPE_SHARE_VIDEO:
                message.videoSourceObject = buildVideoObject();
                break;
            default:
                break;
        }

    }


    @Override
    public void share() {

        weiboParameters = (WeiboParameters) getParameters();
        if (WbSdk.a(weiboParameters.getContext())) {
            // A new message is created before buildMessage writes into it, so media set by an
            // earlier share of another type does not carry into this one.
            message = new WeiboMultiMessage();
            buildMessage();
            // The handler comes from the parameters and must have been set, or this call throws
            // NullPointerException.
            weiboParameters.getShareHandler().shareMessage(message, false);

        } else {
            CommonUtils.showToast(weiboParameters.getContext(), R.string.no_weibo_app);
        }
    }

    /**
     * 获取分享参数，尚未创建时新建
     *
     * @param context 展示内容时传入
     * @return 分享参数
     */
    public WeiboParameters obtainParameters(Context context) {
        // Created once; a later context does not replace the stored object.
        if (parameters == null) {
            parameters = new WeiboParameters(context);
        }
        return (WeiboParameters) getParameters();
    }


    /**
     * 构建“标题#描述#链接”形式的文字内容
     */
    private TextObject buildTextObject() {
        // Joining turns a null field into the text "null", and the substring test then clears the
        // text. Example: title "A", description null and url "u" join to "A#null#u", giving "";
        // title "A", description "B" and url "u" give "A#B#u".
        TextObject textObject = new TextObject();

        /*拼接结果含有null时文字置空*/
        if ((weiboParameters.getTitle() + "#" + weiboParameters.getDescription() + "#" + weiboParameters.getUrl()).contains("null")) {
            textObject.text = "";
        } else {
            textObject.text = weiboParameters.getTitle() + "#" + weiboParameters.getDescription() + "#" + weiboParameters.getUrl();

        }
        //title
        textObject.title = weiboParameters.getTitle();
        //链接
        textObject.actionUrl = weiboParameters.getUrl();
        return textObject;
    }

    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        // Passes the single bitmap as stored, which is null when no image was set.
        imageObject.setImageObject(weiboParameters.getImage());
        return imageObject;
    }

    private MultiImageObject buildMultiImageObject() {
        MultiImageObject multiImageObject = new MultiImageObject();
        multiImageObject.setImageList(weiboParameters.getImages());
        return multiImageObject;
    }

    private VideoSourceObject buildVideoObject() {
        VideoSourceObject sourceObject = new VideoSourceObject();
        sourceObject.g = weiboParameters.getVideo();
        return sourceObject;
    }

}
