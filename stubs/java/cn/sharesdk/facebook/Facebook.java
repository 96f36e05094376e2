// Stand-in for ShareSDK, which no registry serves: no sharing or sign-in service here; every action reports an error "not available" to the listener.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
