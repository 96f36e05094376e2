/*
 * Contract for a share target: callers first obtain its parameter object through
 * getSupportParameters, fill it in, then call share; Strategy names the supported destinations.
 */
package com.valbetor.android.valbetor.utils.share;

import android.content.Context;

import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;

public interface IShare
{
    /**
     * 分享策略
     *
     */
    public enum Strategy {
        /** 无 */
        NONE,
        /** 分享给好友 */
        SHARED_TO_QQ_FRIENDS,
        /** 分享给好友 */
        SHARED_TO_MM_FRIENDS,
        /** 分享到朋友圈 */
        SHARED_TO_MM_ZONE,
        /** 分享图片给好友 */
        SHARED_IMAGE_TO_MM_FRIENDS,
        /** 分享到新浪微博 */
        SHARE_TO_WEIBO;
    };

    public <T extends ShareParameters> T getSupportParameters(Context context);

    public void share();
}
