/*
 * A NestedScrollView whose own touch scrolling can be switched off through setEnableScrol;
 * enableScroll starts true.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class JFEnableNestedScrollView extends NestedScrollView {
    public boolean enableScroll = true;

    public JFEnableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JFEnableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFEnableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the event is still reported as consumed so it does not fall through to
        // views behind, but NestedScrollView never handles it and the content does not move by
        // touch.
        if(enableScroll){
            return super.onTouchEvent(ev);
        }else{
            return true;
        }

    }

    public void setEnableScrol(boolean enableScroll){
        this.enableScroll = enableScroll;
    }
}
