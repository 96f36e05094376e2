// Stand-in for ShareSDK, which no registry serves: no sharing or sign-in service here; every action reports an error "not available" to the listener.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
