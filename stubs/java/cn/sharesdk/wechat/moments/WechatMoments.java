// Stand-in for ShareSDK, which no registry serves: no sign-in service here; a share is recorded (Platform.shared()) and reported complete.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
