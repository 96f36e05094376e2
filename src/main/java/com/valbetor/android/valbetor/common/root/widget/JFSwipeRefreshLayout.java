/*
 * A SwipeRefreshLayout tinted with main_color whose "can the child scroll up" check can be
 * redirected to a given view through setViewGroup.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.valbetor.android.valbetor.R;

public class JFSwipeRefreshLayout extends SwipeRefreshLayout {


    private View scrollTarget;

    public JFSwipeRefreshLayout(Context context) {
        super(context);
        setupColorScheme();
    }

    public JFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupColorScheme();
    }

    public void setViewGroup(View view){
        scrollTarget = view;
    }

    private void setupColorScheme(){
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
    }

    /**
     * An AbsListView target can scroll up when it has children and either its first visible
     * position is past 0 or its first child's top sits above its top padding. With padding 16 and
     * a first child top of 10 this returns true and blocks the pull. An empty list returns false,
     * so pulling refreshes. Any other target, or none, uses SwipeRefreshLayout's own check.
     */
    @Override
    public boolean canChildScrollUp() {
        boolean ret;
        if(scrollTarget != null && scrollTarget instanceof AbsListView){
            AbsListView listView = (AbsListView) scrollTarget;
            ret = listView.getChildCount() > 0
                    && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0)
                    .getTop() < listView.getPaddingTop());
        } else{
            ret = super.canChildScrollUp();
        }


        return ret;
    }

}
