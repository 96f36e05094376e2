/*
 * Shares to a QQ contact through the Tencent SDK. share() takes the stored QQFriendsParameters,
 * creates a Tencent instance and refills one reusable Bundle, then passes both to the SDK with the
 * activity and listener when QQ is installed, and otherwise shows a toast. The Bundle holds either
 * an image-only request or a title, summary, url and image request.
 */
package com.valbetor.android.valbetor.utils.share.shareStrategy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.share.AbsShare;
import com.valbetor.android.valbetor.utils.share.shareParameters.QQFriendsParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;
import com.valbetor.android.utils.CommonUtils;
import com.tencent.tauth.Tencent;

/**
 * QQ好友分享
 */
public class QQFriendsShare extends AbsShare {

    /**
     * Replaced on each build with a new instance for the current app id and context.
     */
    private Tencent tencent = null;
    /**
     * One Bundle is kept for the life of this object. It is cleared at the start of each build,
     * so keys put by an earlier share() do not carry over.
     */
    private Bundle params = new Bundle();
    private QQFriendsParameters qqParameters = null;


    @Override
    public ShareParameters getSupportParameters(Context context) {
        return obtainParameters(context);
    }

    private void buildParams() {
        tencent = Tencent.createInstance(qqParameters.getAppId(), qqParameters.getContext());
        params.clear();
        // 有本地图片时分享纯图片，否则分享图文
        if (!TextUtils.isEmpty(qqParameters.getImageLocalUrl())) {
            // With a local image path, only imageLocalUrl is added; the title, summary, target url
            // and image url keys are left out.
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", qqParameters.getImageLocalUrl());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", qqParameters.getTitle());
            params.putString("summary", qqParameters.getDescription());
            params.putString("targetUrl", qqParameters.getUrl());
            params.putString("imageUrl", qqParameters.getImageUrl());
        }
        // appName and cflag are put in both branches.
        params.putString("appName", qqParameters.getAppName());
        params.putInt("cflag", 2);
    }

    @Override
    public void share() {

        // Read before buildParams, which dereferences it; a parameter object of another type
        // throws ClassCastException here.
        qqParameters = (QQFriendsParameters) getParameters();
        buildParams();
        if (JFUtils.isQQInstalled(qqParameters.getContext())) {
            tencent.a(qqParameters.getActivity(), params, qqParameters.getListener());
        } else {
            CommonUtils.showToast(qqParameters.getContext(), R.string.qq_not_installed_share_tips);
        }
    }

    /**
     * 获取分享参数，尚未创建时新建
     *
     * @param context 展示内容时传入
     * @return 分享参数
     */
    public QQFriendsParameters obtainParameters(Context context) {
        // Made once; later calls with a different context return the first object unchanged.
        if (parameters == null) {
            parameters = new QQFriendsParameters(context);
        }
        return (QQFriendsParameters) getParameters();
    }


}
