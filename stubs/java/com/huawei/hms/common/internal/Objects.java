// Stand-in for the Huawei HMS base library, which no registry serves: only the equality helper that is called.
package com.huawei.hms.common.internal;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
