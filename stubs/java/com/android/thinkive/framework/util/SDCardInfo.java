// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

/** One storage card: where it is mounted and whether it is mounted now. */
public class SDCardInfo {
    private final String mountPoint;
    private final boolean mounted;

    public SDCardInfo(String mountPoint, boolean mounted) {
        this.mountPoint = mountPoint;
        this.mounted = mounted;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public boolean isMounted() {
        return mounted;
    }
}
