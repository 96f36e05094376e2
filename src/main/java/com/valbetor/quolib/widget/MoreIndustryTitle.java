package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

/**
 * Head row of the "more industries" list: the industry name column and the change-% column, each
 * over its column in the rows (quo_more_hot_list_item: same weights; the stock's columns have no
 * head). A tap on the change-% column flips the sort between falling (the default) and rising and
 * tells the listener.
 */
public class MoreIndustryTitle extends LinearLayout {

    /** Told of every sort flip; isUp is true for the rising order. */
    public interface OnSortListener {
        void onSortChanged(boolean isUp);
    }

    public TextView nameText;
    public TextView changePctText;
    public boolean isUp = false;
    public OnSortListener listener;

    public MoreIndustryTitle(@NonNull Context context) {
        this(context, null);
    }

    public MoreIndustryTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWeightSum(15);
        nameText = new TextView(context);
        nameText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        changePctText = new TextView(context);
        changePctText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        changePctText.setText(R.string.quo_zdf);
        addView(changePctText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        updateSortIcon();
        changePctText.setOnClickListener(v -> {
            isUp = !isUp;
            updateSortIcon();
            if (listener != null) {
                listener.onSortChanged(isUp);
            }
        });
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }

    private void updateSortIcon() {
        changePctText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isUp ? R.drawable.sort_up_icon : R.drawable.sort_down_icon, 0);
    }
}
