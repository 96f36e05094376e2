package com.valbetor.newsmodule.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Turns a news body in HTML into styled text for a TextView.
 */
public class HtmlFromUtils {

    /**
     * Told when the text is ready to be set.
     */
    public interface OnHtmlResoureListener {
        void onImageResourceLoader(SpannableString spannableString);
    }

    /**
     * Parses html and hands the result to the listener, which sets it on textView when it wants
     * (the caller sets it itself, after its own delay). Images of the body are not fetched.
     */
    public static void setTextFromHtml(Context context, TextView textView, String html, OnHtmlResoureListener listener) {
        SpannableString spannableString = new SpannableString(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        listener.onImageResourceLoader(spannableString);
    }
}
