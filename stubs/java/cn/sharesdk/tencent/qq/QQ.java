// Stand-in for ShareSDK, which no registry serves: no sharing or sign-in service here; every action reports an error "not available" to the listener.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
