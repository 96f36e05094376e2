/*
 * Maps each share strategy to a new share object of the matching class, so every call returns a
 * separate instance with no parameters set yet.
 */
package com.valbetor.android.valbetor.utils.share.shareStrategy;

import com.valbetor.android.valbetor.utils.share.AbsShare;
import com.valbetor.android.valbetor.utils.share.IShare;

/**
 * 分享的工厂
 */
public class ShareFactory {

    public static IShare create(IShare.Strategy strategy) {
        AbsShare share;
        // A null strategy throws NullPointerException at this switch; any enum value without a
        // case falls to default and throws IllegalArgumentException.
        switch (strategy) {
            case SHARED_TO_QQ_FRIENDS:
                share = new QQFriendsShare();
                break;
            case SHARED_TO_MM_FRIENDS:
                share = new MMFriendsShare();
                break;
            case SHARED_TO_MM_ZONE:
                share = new MMZoneShare();
                break;

            case SHARED_IMAGE_TO_MM_FRIENDS:
                share = new ImageFriendsShare();
                break;

            case SHARE_TO_WEIBO:
                share = new WeiboShare();
                break;
            default:
                throw new IllegalArgumentException("you have a wrong strategy with share,please check enum Strategy class in IShare interface");
        }
        return share;
    }

}
