/*
 * A NestedScrollView with overscroll effects turned off that reports each scroll change to an
 * optional listener. The listener is told whether the vertical offset is at the top, at the
 * bottom, or in between.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;

public class BorderScrollView extends NestedScrollView {
    private OnScrollPositionListener listener;

    public BorderScrollView(Context context) {
        super(context);
        setupOverScroll();
    }

    public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupOverScroll();
    }


    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOverScroll();
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        /* scrollView.getMeasuredHeight为ScrollView所占的实际高度
         *  getChildAt(0)获取ScrollView中的第一个view
         * getChildAt(0).getMeasuredHeight()获取该view的实际高度
         * t为ScrollView滚动后Y方向高度的数值
         * */

        if (t==0 && listener != null){
            // The top case is tested first, so offset 0 always reports top. With no listener set,
            // nothing is reported.
            listener.onReachTop();
        } else if (getMeasuredHeight() + t == getChildAt(0).getMeasuredHeight() && listener != null){
            // Bottom needs the visible height plus the offset to equal the first child's measured
            // height exactly, for example 800 + 1200 == 2000. This check reads the first child, so
            // one must exist.
            listener.onReachBottom();
        } else if (listener != null) {
            listener.onScrollMiddle();
        }
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }


    public  interface OnScrollPositionListener {

        void onReachTop();

        void onReachBottom();

        void onScrollMiddle();

    }

    private void setupOverScroll() {
        // Applied in every constructor so that no edge glow or overscroll effect shows at either
        // end.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }


}
