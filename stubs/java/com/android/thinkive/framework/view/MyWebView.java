// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.thinkive.framework.js.H5CallBackManager;
import com.tencent.smtt.sdk.WebView;

/** The framework's web view: an X5 web view with the callbacks its page waits on. */
public class MyWebView extends WebView {
    private final H5CallBackManager h5CallBackManager = new H5CallBackManager();
    private boolean persistence = true;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5CallBackManager getH5CallBackManager() {
        return h5CallBackManager;
    }

    /** Whether the web view is kept for reuse when its screen closes (true until told otherwise). */
    public void setIsPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public boolean isPersistence() {
        return persistence;
    }
}
