package com.braritor.litecommonlib.bridge.utility;

/**
 * Share targets; each constant's trailing comment names its destination.
 */
public enum  SharedUtils$SharedType {
    WechatMoments, //微信朋友圈
    Wechat         // 微信朋友
}
