/*
 * A NestedScrollView that scrolls as the base class does and adds two public fields set through
 * setters: an enableScroll flag that starts true and a DispatchTouchListener reference.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class JFNestedScrollView extends NestedScrollView{
    public boolean enableScroll = true;
    public DispatchTouchListener dispatchTouchListener;

    /**
     * Declares no methods, so a listener passed to setOnDispatchTouchEvent carries no callbacks of
     * its own.
     */
    public interface DispatchTouchListener{

    }

    public JFNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setEnableScrol(boolean enableScroll){
        this.enableScroll = enableScroll;
    }
    public void setOnDispatchTouchEvent(DispatchTouchListener dispatchTouchListener){
        this.dispatchTouchListener = dispatchTouchListener;
    }
}
