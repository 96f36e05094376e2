/*
 * A ListView that recolours its overscroll glow through reflection and shares vertical drags with
 * an outer scroll view supplied through setIScrollViewState. On touch down it stops the outer view
 * from intercepting. On each move it compares the new Y with lastY, and once the list can scroll
 * no further in the finger's direction it hands the gesture back to the outer view and does not
 * process the event.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EdgeEffect;
import android.widget.ListView;

import app.trade.view.ScrollHost;

import java.lang.reflect.Field;

public class ScrollListView extends ListView {

    public Context context;
    public ScrollHost scrollViewState;
    public int pullThreshold = 5;

    public ScrollListView(Context context) {
        super(context);
        setContext(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Called from every constructor; the context must be stored first because initEdgeGlow builds
     * its EdgeEffects from it.
     */
    public final void setContext(Context context) {
        this.context = context;
        initEdgeGlow();
    }

    public void initEdgeGlow() {

        // Replaces the private top and bottom glow fields of AbsListView with EdgeEffects in one
        // shared colour; if the lookup or assignment throws, the trace is printed and the default
        // glow stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                Class<?> cll = Class.forName("android.widget.AbsListView");
                Field field1 = cll.getDeclaredField("mEdgeGlowTop");
                Field field2 = cll.getDeclaredField("mEdgeGlowBottom");
                field1.setAccessible(true);
                field2.setAccessible(true);

                int topGlowColor = Color.parseColor("#30999999");
                int bottomGlowColor = Color.parseColor("#30999999");

                EdgeEffect topEdgeEffect = new EdgeEffect(context);
                EdgeEffect bottomEdgeEffect = new EdgeEffect(context);

                topEdgeEffect.setColor(topGlowColor);
                bottomEdgeEffect.setColor(bottomGlowColor);

                field1.set(this, topEdgeEffect);
                field2.set(this, bottomEdgeEffect);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public float lastY;

    /**
     * Description:列表滚动到顶部或底部时把触摸事件交还给外层滚动视图
     * @param event
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(scrollViewState != null){
                scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 上次Y坐标大于触点的Y坐标，表示上滑
            if (lastY > event.getY()) {
                // A finger moving up (lastY 400, Y 380) scrolls the content down; if
                // canScrollList(1) says the bottom is reached, the outer view may intercept and
                // this list drops the event.
                if (!canScrollList(1))
                {
                    if(scrollViewState != null){
                        scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            } else if (event.getY() > lastY) {
                // The mirror case: a finger moving down while the list is already at its top gives
                // the gesture back to the outer view.
                if (!canScrollList(-1))
                {
                    if(scrollViewState != null){
                        scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            }
        }
        // Only events that are not handed back update lastY, so after an early return the next
        // move is still compared with the last position the list processed; equal Y values fall
        // through to the list.
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    public void setIScrollViewState(ScrollHost state){
        scrollViewState = state;
    }
}
