package com.braritor.litecommonlib.bridge.utility;

/**
 * Share helpers of the web bridge.
 */
public class SharedUtils {

    /**
     * Share targets; each constant's trailing comment names its destination.
     */
    public enum SharedType {
        WechatMoments, //微信朋友圈
        Wechat         // 微信朋友
    }
}
