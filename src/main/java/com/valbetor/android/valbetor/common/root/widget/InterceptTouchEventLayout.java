/*
 * A FrameLayout that, on each touch event, tells its ancestors whether they may intercept,
 * following the flag set by setIntercept. The nearest ancestor DisallowInterceptRefreshView is
 * told the same. When such an ancestor exists, events bypass normal dispatch: they go straight to
 * the first child's onTouchEvent and are reported as consumed. Otherwise the standard FrameLayout
 * dispatch runs.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.DisallowInterceptRefreshView;

public class InterceptTouchEventLayout extends FrameLayout {

    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected DisallowInterceptRefreshView disallowInterceptView;
    
    public void setIntercept(boolean intercept){
        this.intercept = intercept;
    }
    private boolean intercept;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ancestor search is repeated on each event until one is found.
        if(disallowInterceptView==null)
            getDisallowInterceptRefreshViewFromParent();
        // The request is reapplied on every down, move, up and cancel, so a setIntercept change
        // takes effect mid-gesture; other actions leave it unchanged.
        switch (ev.getAction()){
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:setParentScrollEnabled(!intercept);break;
        
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:setParentScrollEnabled(!intercept);break;
        }
        // Returns true even without a child, so this layout keeps receiving the rest of the
        // gesture.
        if(disallowInterceptView!=null){
            View child = getChildAt(0);
            if(child!=null)
                child.onTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    private void getDisallowInterceptRefreshViewFromParent(){
        ViewParent viewParent = this.getParent();
        while (viewParent!=null){
            if(viewParent instanceof DisallowInterceptRefreshView){
                disallowInterceptView = (DisallowInterceptRefreshView)viewParent;
                break;
            }else{
                viewParent = viewParent.getParent();
            }
        }
    }
    
    private void setParentScrollEnabled(boolean scrollEnabled) {

        ViewParent p = this.getParent();

        if (p != null) {
            p.requestDisallowInterceptTouchEvent(!scrollEnabled);
            if(disallowInterceptView!=null){
                disallowInterceptView.setDisallowIntercept(!scrollEnabled);
            }
        }

    }
}
