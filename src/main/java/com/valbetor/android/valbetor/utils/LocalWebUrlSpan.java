/*
 * Defines a URLSpan that draws its link without an underline. A tap opens the URL in
 * JFNewWebViewActivity instead of handing it to the default handler.
 */
package com.valbetor.android.valbetor.utils;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;

@NoProguard
public class LocalWebUrlSpan extends URLSpan {

    public LocalWebUrlSpan(String url) {
        super(url);
    }

    /**
     * Rebuilds the span from a Parcel, as URLSpan allows.
     */
    public LocalWebUrlSpan(Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        JFNewWebViewActivity.start(widget.getContext(), getURL(), true);
    }
}
