/*
 * A LinearLayout row that shows a label, a price and a turnover figure. Its XML attributes set the
 * label and whether the turnover is visible. Every constructor runs init, which inflates and binds
 * the child views before any setter can touch them. Callers push a quote through setQuote or
 * setQuoteWithTurnOver, which store the values, write them to the text views and then recolor the
 * price by comparing it with the previous price. setTurnOver changes only the turnover.
 */
package com.valbetor.android.valbetor.transaction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.UIUtil;

public class StkTransFiveDataView extends LinearLayout {
    @InjectView(R.id.stk_trans_five_data_label)
    public TextView mFiveDataLabel;
    @InjectView(R.id.stk_trans_five_data_price)
    public TextView mFiveDataPrice;
    @InjectView(R.id.stk_trans_five_data_turnover)
    public TextView mFiveDataTurnover;

    /**
     * The last quote is kept in fields because updatePriceColor and the getters read it back
     * instead of taking it as arguments.
     */
    private String price;
    private String prevPrice;
    private int marketType;
    private long turnOver;

    public StkTransFiveDataView(Context context) {
        super(context);
        init(context ,null);
    }

    public StkTransFiveDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StkTransFiveDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflating into this view and then injecting binds the annotated fields to the new children.
     * This must finish before the label and turnover views are set below.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.stk_trans_five_data_view, this);
        ButterKnife.inject(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StkTransFiveDataView);

        // index 0: label text, index 1: whether the turnover is shown
        String label = typedArray.getString(0);
        // The turnover is shown unless the attribute explicitly turns it off. The same default
        // applies when attrs is null, as with the one-argument constructor.
        boolean hasTurnOver = typedArray.getBoolean(1, true);

        // The label may be null when the attribute is absent, so it passes through nullToEmpty
        // before being set.
        mFiveDataLabel.setText(StringUtils.nullToEmpty(label));
        mFiveDataTurnover.setVisibility(hasTurnOver ? VISIBLE : GONE);
        // The typed array is recycled only after both values are read; it must not be used
        // afterwards.
        typedArray.recycle();
    }


    /**
     * The turnover is passed as 0, so the turnover view shows "0" after a plain quote update.
     */
    public void setQuote(String price, String prevPrice, int marketType) {
        setQuoteWithTurnOver(price, prevPrice, marketType, 0);
    }

    public void setQuoteWithTurnOver(String price, String prevPrice, int marketType, long turnOver) {
        this.price = price;
        this.prevPrice = prevPrice;
        this.marketType = marketType;
        this.turnOver = turnOver;

        mFiveDataPrice.setText(String.valueOf(price));
        mFiveDataTurnover.setText(String.valueOf(turnOver));

        // This runs after the fields are assigned, because updatePriceColor reads price, prevPrice
        // and marketType from them.
        updatePriceColor();

    }

    public String getPrice() {
        return price;
    }

    public long getTurnOver() {
        return turnOver;
    }

    /**
     * Only the turnover text changes; the price and its color stay as the last quote left them.
     */
    public void setTurnOver(long turnOver) {
        this.turnOver = turnOver;
        mFiveDataTurnover.setText(String.valueOf(turnOver));
    }

    private void updatePriceColor() {
        // If either price is empty or null, the method returns early and the price keeps whatever
        // color it had before.
        if(TextUtils.isEmpty(price) || TextUtils.isEmpty(prevPrice)) {
            return;
        }

        int colorUp = UIUtil.getColor(R.color.quotation_text_up);
        int colorDown = UIUtil.getColor(R.color.quotation_text_down);
        int colorEq = UIUtil.getColor(R.color.quotation_text_even);
        try {
            // If parsing throws NumberFormatException, the catch below leaves the color unchanged.
            double sysPrice = JFUtils.parseDouble(price);
            double sysPrevPrice = JFUtils.parseDouble(prevPrice);

            // Market type 3 always gets the neutral color, whatever the two prices are.
            if (3 != marketType) {
                // For example, price "10.5" against prevPrice "10.0" gives the up color, and "9.8"
                // gives the down color.
                if (sysPrice > sysPrevPrice) {
                    mFiveDataPrice.setTextColor(colorUp);
                } else if (sysPrice < sysPrevPrice) {
                    mFiveDataPrice.setTextColor(colorDown);
                } else {
                    mFiveDataPrice.setTextColor(colorEq);
                }

                // A zero price overrides the comparison. For example, 0 against a previous 10
                // would be down, but it ends up with the even color.
                if(sysPrice == 0){
                	mFiveDataPrice.setTextColor(colorEq);
                }
            } else {
            	mFiveDataPrice.setTextColor(colorEq);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
