/*
 * Header row for the stock order list: inflates the ord_stk_item_title layout into this
 * LinearLayout and keeps its five column text views.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

public class OrdStkItemTitleView extends LinearLayout {

    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private TextView fourthView;
    private TextView fifthView;

    public OrdStkItemTitleView(Context context) {
        super(context);
        initView(context, null);
    }


    public OrdStkItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The column ids match the ones OrdStkListItemView looks up, so the header and the rows share
     * the same column slots.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ord_stk_item_title, this);
        firstView = (TextView)view.findViewById(R.id.first);
        secondView = (TextView)view.findViewById(R.id.second);
        thirdView = (TextView)view.findViewById(R.id.third);
        fourthView = (TextView)view.findViewById(R.id.four);
        fifthView = (TextView)view.findViewById(R.id.five);
    }
}
