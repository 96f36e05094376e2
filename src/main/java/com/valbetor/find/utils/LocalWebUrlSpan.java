package com.valbetor.find.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A link in feed and comment text that opens its URL in the app's own web view rather than a
 * browser, drawn in the link colour without an underline.
 */
public class LocalWebUrlSpan extends URLSpan {

    public LocalWebUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", getURL())
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
