/*
 * Inflates one balance row layout into itself and keeps its six text fields as public fields for
 * callers to fill in; both constructors run the same setup.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbetor.find.R;

public class FeedBalanceItemView extends FrameLayout {
    public TextView operationView;
    public TextView stockView;
    public TextView priceView;
    public TextView ratioFromView;
    public TextView ratioToView;
    public TextView yieldView;

    public FeedBalanceItemView(Context context) {
        super(context);
        initViews();
    }

    public FeedBalanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflating with this as root attaches the layout as children, so the lookups below search
        // only this row.
        LayoutInflater.from(getContext()).inflate(R.layout.find_view_circle_item_balance_item, this);

        operationView = (TextView) findViewById(R.id.circles_balance_operation);
        stockView = (TextView) findViewById(R.id.circles_balance_stock);
        priceView = (TextView) findViewById(R.id.circles_balance_price);
        ratioFromView = (TextView) findViewById(R.id.circles_balance_ratio_from);
        ratioToView = (TextView) findViewById(R.id.circles_balance_ratio_to);
        yieldView = (TextView) findViewById(R.id.circles_balance_yield);
    }
}
