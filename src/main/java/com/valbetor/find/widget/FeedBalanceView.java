/*
 * Builds a vertical, padded card that inflates its balance layout in each constructor. Once
 * inflation finishes, it looks up the yield text, two fixed item rows and the "more" button. Taps
 * on "more" go to the listener set with setOnClickBalanceItemListener and are ignored while none
 * is set. The attribute constructor also reads one boolean attribute into showAll, which is false
 * when the attribute is absent.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.find.R;

import app.ui.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class FeedBalanceView extends LinearLayout {
    public TextView yieldDescView;
    public List<FeedBalanceItemView> itemViews;
    public View lastItemView;
    public OnClickBalanceItemListener balanceItemListener;
    public TextView moreView;
    public boolean showAll;
    public boolean itemClickable;

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public FeedBalanceView(Context context) {
        super(context);
        initViews();
    }

    public FeedBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        // Position 0 of this array is the index passed to getBoolean below.
        int[] attrsArray = new int[]{
                R.attr.find_circle_balance_show_all,  //0
        };
        TypedArray styles = context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
        showAll = styles.getBoolean(0, false);
        styles.recycle();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.find_view_circle_item_balance, this);

        setBackgroundResource(R.drawable.bg_circle_balance);
        // The 10 dp horizontal padding is skipped in the layout editor, where UiUtils is not
        // called.
        if (!isInEditMode()) {
            int DT10 = UiUtils.dpToPx(getContext(), 10.0F);
            setPadding(DT10, 0, DT10, 0);
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        yieldDescView = (TextView) findViewById(R.id.circle_balance_title_yield_desc);
        // The two rows are added in layout order: first, then second.
        itemViews = new LinkedList<>();
        itemViews.add((FeedBalanceItemView) findViewById(R.id.circles_balance_first));
        itemViews.add((FeedBalanceItemView) findViewById(R.id.circles_balance_second));


        moreView = (TextView) findViewById(R.id.circles_balance_more);
        // lastItemView is the child directly before the more button, e.g. the child at index 3
        // when the button sits at index 4.
        int childCount = indexOfChild(moreView);
        lastItemView = this.getChildAt(childCount - 1);

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balanceItemListener != null) {
                    balanceItemListener.onMoreClick();
                }
            }
        });

    }


    public void setOnClickBalanceItemListener(OnClickBalanceItemListener balanceItemListener) {
        this.balanceItemListener = balanceItemListener;
    }

    public interface OnClickBalanceItemListener {
        void onMoreClick();
    }
}
