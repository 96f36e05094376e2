/*
 * Text view that always reports having no focusable content, so a parent checking hasFocusable
 * does not count it, whatever focus settings it carries.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoFocusTextView extends TextView {
    public NoFocusTextView(Context context) {
        super(context);
    }

    public NoFocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }
}
