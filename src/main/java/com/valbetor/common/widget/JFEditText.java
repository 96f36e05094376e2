package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.UIUtil;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.JFEditText, which holds the logic.
 */
public class JFEditText extends com.valbetor.android.valbetor.common.root.widget.JFEditText {

    public JFEditText(Context context) {
        super(context);
    }

    public JFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
