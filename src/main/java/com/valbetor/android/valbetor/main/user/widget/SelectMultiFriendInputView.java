/*
 * LinearLayout that keeps its EditText child at least as wide as that child's minimum width while
 * a visible first child sits before it. onFinishInflate records the first child as the prefix and
 * the last EditText child as the input. onMeasure lets the normal pass run first. Only if the
 * input comes out narrower than its minimum does it re-measure the input at exactly that width and
 * give the prefix the width that remains, keeping both heights from the first pass.
 */
package com.valbetor.android.valbetor.main.user.widget;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SelectMultiFriendInputView extends LinearLayout {

    private View prefixView;
    private EditText inputEditText;

    public SelectMultiFriendInputView(Context context) {
        super(context);
    }

    public SelectMultiFriendInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // If the first child is itself an EditText, it becomes both the prefix and the input;
            // a later EditText overwrites inputEditText, so the last one wins.
            if (i == 0) {
                prefixView = childAt;
            }
            if (childAt instanceof EditText) {
                inputEditText = (EditText) childAt;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If either child is missing, or the prefix is invisible or gone, the standard measurement
        // stands.
        if (prefixView == null || inputEditText == null || prefixView.getVisibility() != VISIBLE) {
            return;
        }
        int width = inputEditText.getMeasuredWidth();
        int minWidth = ViewCompat.getMinimumWidth(inputEditText);
        if (width >= minWidth) {
            return;
        }

        // EditText 宽度不足最小宽度时固定为最小宽度，剩余宽度留给前面的视图
        inputEditText.measure(MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(inputEditText.getMeasuredHeight(), MeasureSpec.EXACTLY));
        // Example: a measured width of 360px, 16px padding on each side and a 100px minimum give
        // the prefix 360 - 100 - 32 = 228px. Child margins are not subtracted.
        int prefixWidth = this.getMeasuredWidth() - minWidth - this.getPaddingLeft() - this.getPaddingRight();
        prefixView.measure(MeasureSpec.makeMeasureSpec(prefixWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(prefixView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
