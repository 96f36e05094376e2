/*
 * Refresh layout that, on construction, reads one integer style attribute and passes a matching
 * header and footer pair to the inherited a method. Style 0, also the value when the attribute is
 * absent, uses the default pair, 1 the white pair and 2 the black pair.
 */
package com.valbetor.android.valbetor.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.refresh.footer.JFRefreshBlackFooter;
import com.valbetor.android.valbetor.widget.refresh.footer.JFRefreshFooter;
import com.valbetor.android.valbetor.widget.refresh.footer.JFRefreshWhiteFooter;
import com.valbetor.android.valbetor.widget.refresh.header.JFRefreshBlackHeader;
import com.valbetor.android.valbetor.widget.refresh.header.JFRefreshHeader;
import com.valbetor.android.valbetor.widget.refresh.header.JFRefreshWhiteHeader;

/**
* 自定义下拉刷新，上拉加载控件
* 注：可以通过R.styleable.JFRefreshLayout中的属性设置刷新Header和Footer的模式
 *    默认灰色模式
*/
public class JFRefreshLayout extends SmartRefreshLayout {

    public JFRefreshLayout(Context context) {
        super(context);
        // No attribute set is given here, so unless the theme supplies the attribute the read
        // falls back to 0 and the default pair is used.
        applyStyle(context, null);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context, attrs);
    }

    private void applyStyle(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.JFRefreshLayout);
        int style = ta.getInt(0, 0);
        // The value is copied out before recycling, since a TypedArray must not be read after
        // recycle.
        ta.recycle();
        // Any value other than 0, 1 or 2 matches no case, so no header or footer is passed.
        switch (style) {
            case 0:
                a(new JFRefreshHeader(ctx));
                a(new JFRefreshFooter(ctx));
                break;
            case 1:
                a(new JFRefreshWhiteHeader(ctx));
                a(new JFRefreshWhiteFooter(ctx));
                break;
            case 2:
                a(new JFRefreshBlackHeader(ctx));
                a(new JFRefreshBlackFooter(ctx));
                break;
        }
    }

}
