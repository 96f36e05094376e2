package com.valbetor.android.valbetor.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.valbetor.android.utils.logger.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Turns web addresses in text into links, and swaps plain URLSpans for the screen's own span
 * class (built with its (String url) constructor, or (outer, String url) for an inner class whose
 * outer object is the text view or one of its parents).
 */
public class LinkifyUtil {
    private static final String TAG = "LinkifyUtil";

    /**
     * Returns the text with a URLSpan over each web address; null or empty text is returned as is.
     */
    public static CharSequence linkify(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    /**
     * Links the web addresses in the view's text with spans of spanClass.
     */
    public static void addLinks(TextView textView, Class<? extends URLSpan> spanClass) {
        if (textView == null) {
            return;
        }
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        replaceUrlSpans(textView, spanClass);
    }

    /**
     * Replaces every URLSpan of the view's text by a span of spanClass over the same range.
     */
    public static void replaceUrlSpans(TextView textView, Class<? extends URLSpan> spanClass) {
        if (textView == null || spanClass == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) {
            if (!(text instanceof Spanned)) {
                return;
            }
            text = new SpannableString(text);
        }
        Spannable spannable = (Spannable) text;
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }
        boolean replaced = false;
        for (URLSpan span : spans) {
            if (spanClass.isInstance(span)) {
                continue;
            }
            URLSpan newSpan = newSpan(textView, spanClass, span.getURL());
            if (newSpan == null) {
                continue;
            }
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(newSpan, start, end, flags);
            replaced = true;
        }
        if (replaced) {
            if (spannable != textView.getText()) {
                textView.setText(spannable);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static URLSpan newSpan(TextView textView, Class<? extends URLSpan> spanClass, String url) {
        try {
            Class<?> outerClass = spanClass.getEnclosingClass();
            if (outerClass != null && spanClass.isMemberClass() && !Modifier.isStatic(spanClass.getModifiers())) {
                Object outer = findOuter(textView, outerClass);
                if (outer == null) {
                    return null;
                }
                Constructor<? extends URLSpan> constructor = spanClass.getDeclaredConstructor(outerClass, String.class);
                constructor.setAccessible(true);
                return constructor.newInstance(outer, url);
            }
            Constructor<? extends URLSpan> constructor = spanClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(url);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    private static Object findOuter(View view, Class<?> outerClass) {
        if (outerClass.isInstance(view.getContext())) {
            return view.getContext();
        }
        View current = view;
        while (current != null) {
            if (outerClass.isInstance(current)) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
