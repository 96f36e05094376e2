// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.common;

public class HandleResult {
    private final int resultCode;
    private final Object handle;

    public HandleResult(int resultCode, Object handle) {
        this.resultCode = resultCode;
        this.handle = handle;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Object getHandle() {
        return handle;
    }
}
