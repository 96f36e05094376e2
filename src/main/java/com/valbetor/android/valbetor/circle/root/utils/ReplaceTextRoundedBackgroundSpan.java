/*
 * Rounded-box span that measures and draws a fixed text instead of the characters it covers, so
 * the buffer can hold a raw tag while the short form is shown.
 */
package com.valbetor.android.valbetor.circle.root.utils;

public class ReplaceTextRoundedBackgroundSpan extends RoundedBackgroundSpan {

    private CharSequence text;

    public ReplaceTextRoundedBackgroundSpan(CharSequence text, int textColor, int fillColor, int strokeColor, int padding, int radius) {
        super(textColor, fillColor, strokeColor, padding, radius);
        this.text = text;
    }

    @Override
    protected CharSequence getText() {
        return text;
    }
}
