// Stand-in for ShareSDK, which no registry serves: no sharing or sign-in service here; every action reports an error "not available" to the listener.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }
}
