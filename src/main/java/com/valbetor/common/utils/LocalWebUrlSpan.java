/*
 * Opens a span's link through an ARouter route to an in-app web view, passing the URL and three
 * flags, and draws the link without an underline.
 */
package com.valbetor.common.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class LocalWebUrlSpan extends URLSpan {
    @Override
    public void onClick(View widget) {
        widget.getContext();
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl",getURL())
                .withBoolean("isNeedHeader",true)
                .withBoolean("isCloseBtn",true)
                .withBoolean("backHeader",true)
                .navigation();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour and other paint settings from URLSpan are kept; only the underline is
        // removed.
        ds.setUnderlineText(false);
    }

    /**
     * Passes a null URL to URLSpan, so getURL() returns null unless a subclass overrides it.
     */
    protected LocalWebUrlSpan() {
        super((String) null);
    }
}
