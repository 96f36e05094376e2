/*
 * An EditText that shows a clear icon on its right while it holds text, and empties itself when a
 * touch is released within the rightmost 40 dp of its on-screen bounds. A TextWatcher refreshes
 * the icon after every edit. applyTheme pulls text colour and background from ThemeManager; init
 * does not call it, so callers apply the theme themselves. Under isInEditMode none of this setup
 * runs.
 */
package com.valbetor.android.valbetor.common.root.widget;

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

public class JFEditText extends EditText {
    private Context context;
    private Drawable clearIcon;
    private ThemeManager themeManager;

    public JFEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.context = context;
            init();
        }
    }

    public JFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            this.context = context;
            init();
        }
    }

    public JFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            // Only the two-argument constructor, the one LayoutInflater uses for XML, zeroes
            // vertical padding and sets 15 dp of right padding for the icon.
            this.setPadding(getPaddingLeft(), 0,
                    UIUtil.dpToPx(15), 0);
            init();
        }
    }

    /**
     * Relies on init having set themeManager, which does not happen in edit mode.
     */
    public void applyTheme() {
        setTextColor(themeManager.getThemeColor(context, ThemeItems.JF_EDITTEXT_TEXT_COLOR));
        setBackground(themeManager.getThemeDrawable(getContext(), R.attr.jf_edittext_bg));
    }

    private void init() {
        themeManager = ThemeManager.getInstance();
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.clear);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });

        updateClearIcon();
    }

    /**
     * Empty text removes every compound drawable, including a left one from setLeftDrawable.
     * Non-empty text keeps whatever left drawable is currently set and puts clearIcon on the
     * right, so a left icon removed on clearing stays gone after typing resumes.
     */
    private void updateClearIcon() {
        int length = length();
        if (length == 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, clearIcon, null);
        }
    }

    /**
     * The clear icon shows at once, even on empty text, until the next edit runs updateClearIcon.
     */
    public void setLeftDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, clearIcon, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // clearIcon is null only when init was skipped in edit mode.
        if (clearIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // Raw screen coordinates are matched against the global visible rect trimmed to
                // its right 40 dp. For example, with right 1080 and dpToPx(40) at 120, left
                // becomes 960, and a release at x 1000 clears the text. The hit area works whether
                // or not the icon is shown.
                rect.left = rect.right - UIUtil.dpToPx(40);
                if (rect.contains(x, y)) {//判断触摸点是否在右侧清除区域内
                    setText("");
                }
            }
        }
        // The event still goes to super so focus, cursor and click handling continue.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
