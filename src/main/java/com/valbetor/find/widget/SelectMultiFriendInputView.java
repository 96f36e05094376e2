/*
 * Keeps an EditText from being measured narrower than its minimum width by taking the missing room
 * from the layout's first child. onFinishInflate records the first child and the last EditText
 * child. After the normal measure pass, if the first child is visible and the EditText came out
 * too narrow, onMeasure remeasures the EditText at exactly its minimum width and gives the first
 * child the rest of the width.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

public class SelectMultiFriendInputView extends LinearLayout {

    public View firstChild;
    public EditText editText;

    public SelectMultiFriendInputView(Context context) {
        super(context);
    }

    public SelectMultiFriendInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // If the EditText is itself the first child, both fields point at the same view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                firstChild = child;
            }
            // With several EditText children, the last one found is kept.
            if (child instanceof EditText) {
                editText = (EditText) child;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstChild != null && editText != null && firstChild.getVisibility() == VISIBLE) {
            int inputWidth = editText.getMeasuredWidth();
            int minWidth = ViewCompat.getMinimumWidth(editText);
            if (inputWidth < minWidth) {
                int inputWidthSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
                int inputHeightSpec = MeasureSpec.makeMeasureSpec(editText.getMeasuredHeight(), MeasureSpec.EXACTLY);
                editText.measure(inputWidthSpec, inputHeightSpec);

                // For example, a measured width of 600 with padding 16 and 16 and a minimum of 120
                // gives the first child 448 px.
                int firstWidth = getMeasuredWidth() - minWidth - getPaddingLeft() - getPaddingRight();
                int firstWidthSpec = MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY);
                int firstHeightSpec = MeasureSpec.makeMeasureSpec(firstChild.getMeasuredHeight(), MeasureSpec.EXACTLY);
                // Only the two children's sizes change; this layout's own measured size from
                // super.onMeasure is kept.
                firstChild.measure(firstWidthSpec, firstHeightSpec);
            }

        }
    }
}
