/*
 * ListView that claims a touch from a NestedScrollView when that view is at its top and the list
 * holds more rows than a set minimum, so the list scrolls itself in that case. Each constructor
 * also replaces the list's top and bottom edge glow effects with tinted ones, using reflection.
 */
package com.valbetor.android.valbetor.trade.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EdgeEffect;
import android.widget.ListView;

import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;

import java.lang.reflect.Field;

public class ScrollListView extends ListView {

    private Context context;
    private IScrollViewState scrollViewState;
    /**
     * Number of rows the adapter must exceed before touches are kept from the scroll view; it
     * stays 5 until setScrollViewState replaces it.
     */
    private int minChildCount=5;


    public ScrollListView(Context context) {
        super(context);
        initContext(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }
    public void setScrollViewState(IScrollViewState scrollViewState,int minChildCount){
        this.scrollViewState=scrollViewState;
        this.minChildCount=minChildCount;
    }


    private void initContext(Context context) {
        // Must be assigned first, because setEdgeGlowColor builds its EdgeEffect objects from this
        // field.
        this.context = context;
        setEdgeGlowColor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollViewState != null && scrollViewState.isScrolledToTop()) {
                // With the default of 5, an adapter of 6 rows claims the touch while one of 5
                // leaves it to the scroll view; a null adapter never claims it.
                if (getAdapter()!=null && getAdapter().getCount()>minChildCount){
                    scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(true);
                }

        }
        return super.dispatchTouchEvent(ev);
    }


    public void setEdgeGlowColor() {
        // EdgeEffect.setColor exists only from API 21, so older devices keep the default glow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class<?> absListView = Class.forName("android.widget.AbsListView");
                // These are private AbsListView fields. If they are absent or blocked, the
                // exception is printed below and the stock glow stays.
                Field edgeGlowTop = absListView.getDeclaredField("mEdgeGlowTop");
                Field edgeGlowBottom = absListView.getDeclaredField("mEdgeGlowBottom");
                edgeGlowTop.setAccessible(true);
                edgeGlowBottom.setAccessible(true);

                // parseColor reads this eight-digit form as ARGB, with alpha first.
                int color = Color.parseColor("#30999999");

                EdgeEffect edgeGlowTopValue = new EdgeEffect(context);
                EdgeEffect edgeGlowBottomValue = new EdgeEffect(context);
                edgeGlowTopValue.setColor(color);
                edgeGlowBottomValue.setColor(color);
                edgeGlowTop.set(this, edgeGlowTopValue);
                edgeGlowBottom.set(this, edgeGlowBottomValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
