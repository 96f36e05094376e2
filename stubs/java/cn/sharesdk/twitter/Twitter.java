// Stand-in for ShareSDK, which no registry serves: no sign-in service here; a share is recorded (Platform.shared()) and reported complete.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }
}
