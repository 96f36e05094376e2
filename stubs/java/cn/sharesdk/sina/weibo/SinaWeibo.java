// Stand-in for ShareSDK, which no registry serves: no sign-in service here; a share is recorded (Platform.shared()) and reported complete.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
