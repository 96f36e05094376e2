/*
 * A NestedScrollView with setters that store a scroll-enabled flag, which starts true, and an
 * OnDispatchTouchEvent listener. Its scrolling and touch handling are NestedScrollView's own.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

public class JFNestedScrollView extends NestedScrollView {

    private boolean scrollEnabled = true;
    private OnDispatchTouchEvent dispatchListener;

    public JFNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent l) {
        dispatchListener = l;
    }

    public void setEnableScrol(boolean enableScrol) {
        scrollEnabled = enableScrol;
    }

    /**
     * Declares no methods, so an implementation needs no overrides.
     */
    public interface OnDispatchTouchEvent {
    }
}
