// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.js;

import java.util.HashMap;
import java.util.Map;

/** The callbacks a web view waits on, by flow number. */
public class H5CallBackManager {
    private final Map<String, ICallBack> callbacks = new HashMap<>();

    /** The callback waiting under flowNo, or null when none is. */
    public synchronized ICallBack getH5CallBackByFlowNo(String flowNo) {
        return callbacks.get(flowNo);
    }

    public synchronized void removeCallback(String flowNo) {
        callbacks.remove(flowNo);
    }
}
