// Stand-in for the PrivacySentry annotation library, which no registry serves: marker annotations read by its build plugin, not at run time.
package com.yl.lib.privacy_annotation;

/** The JVM invoke opcodes a proxied call may have. */
public final class MethodInvokeOpcode {
    public static final int INVOKEVIRTUAL = 182;
    public static final int INVOKESPECIAL = 183;
    public static final int INVOKESTATIC = 184;
    public static final int INVOKEINTERFACE = 185;

    private MethodInvokeOpcode() {
    }
}
