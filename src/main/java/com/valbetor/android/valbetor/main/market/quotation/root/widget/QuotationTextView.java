/*
 * A TextView whose setQuotationDirection colours the text red or green by a direction code, with
 * the pairing chosen by a stored user preference. The Context kept by the public constructors is
 * used to read that preference and the colour resources.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.PreferencesUtils;

public class QuotationTextView extends TextView {

    private Context context ;

    /**
     * The preference is read on every call, so a change to the setting applies the next time a
     * direction is set. A missing value defaults to 0, the unswapped pairing. Direction 1 takes
     * the colour held in RED and direction 2 the colour held in GREEN. Any other code leaves the
     * current text colour unchanged.
     */
    public void setQuotationDirection(int direction){
        int style = PreferencesUtils.getInt2(context, "sp_data","stock_color_setting", 0);

        int GREEN = context.getResources().getColor(R.color.stock_green);
        int RED = context.getResources().getColor(R.color.stock_red);

        // stock_color_setting 1 swaps the two colors
        if (style == 1) {
            GREEN = context.getResources().getColor(R.color.stock_red);
            RED = context.getResources().getColor(R.color.stock_green);
        }
        switch (direction) {
            case 1:
                setTextColor(RED);
                break;
            case 2:
                setTextColor(GREEN);
                break;
        }
    }

    /**
     * Passes a null Context to TextView and leaves the context field unset.
     */
    protected QuotationTextView() {
        super(null);
    }

    public QuotationTextView(Context context) {
        super(context);
        this.context = context;
    }

    public QuotationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
