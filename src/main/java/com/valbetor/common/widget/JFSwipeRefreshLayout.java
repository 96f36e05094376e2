/*
 * A SwipeRefreshLayout that colors its spinner with one app color and, when handed an AbsListView
 * through setViewGroup, decides from that list whether the pull-to-refresh gesture may start; any
 * other view, or none, leaves the decision to the base class.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbetor.common.R;

public class JFSwipeRefreshLayout extends SwipeRefreshLayout {
    public View viewGroup;
    public JFSwipeRefreshLayout(Context context) {
        super(context);
        initColorScheme();
    }

    public JFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColorScheme();
    }

    public final void initColorScheme(){
        setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.com_main_b_color));
    }


    @Override
    public boolean canChildScrollUp() {
        if(viewGroup != null){
            if(viewGroup instanceof AbsListView){
                final AbsListView absListView = (AbsListView) viewGroup;
                // The list can still scroll up if it has rows and either the first visible row is
                // past position 0 or row 0 sits partly above the top padding; e.g. first visible
                // 0, child top 4 and padding 8 gives true, so refresh does not start.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            }
        }
        return super.canChildScrollUp();
    }

    public void setViewGroup(View viewGroup) {
        this.viewGroup = viewGroup;
    }
}
