/*
 * Arranges children left to right in rows that wrap when the next child's margin-inclusive width
 * would pass the available width, and caps the reported height at a number of rows. onMeasure
 * rebuilds lineViews and lineHeights on every pass, and onLayout reads those same lists to
 * position each child, so layout depends on a measure pass having run first. getLineCount and
 * getShowNum also read the rows from the most recent measure.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowGroupView extends ViewGroup {
    /**
     * Starts at 0, so until setMaxLines is called the height cap in onMeasure sums no rows and
     * getShowNum returns 0.
     */
    private int maxLines;
    /**
     * Index i here matches index i of lineHeights; onMeasure fills both lists together.
     */
    private List<List<View>> lineViews = new ArrayList<>();// 保存所有的行
    private List<Integer> lineHeights = new ArrayList<>();// 每一行view的最大高度

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get margin-aware params from XML, which onMeasure and onLayout rely on when
        // they cast each child's params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getLineCount() {
        return lineHeights.size();
    }

    /**
     * Counts the children in the rows that fit within maxLines; for example, rows of 3, 2 and 4
     * children with maxLines 2 give 5.
     */
    public int getShowNum() {
        int max = Math.min(lineHeights.size(), maxLines);
        int s = 0;
        for (int i = 0; i < max; i++) {
            s += lineViews.get(i).size();
        }
        return s;
    }

    protected FlowGroupView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        new ArrayList<List<View>>();
        int Binnery = 0;
        // Rows stack from the top-left corner with no padding offset, and each row moves y down by
        // its recorded height, which already includes vertical margins. Rows past maxLines are
        // still positioned, below the height onMeasure reported.
        for (int i = 0, lineSize = lineViews.size(); i < lineSize; i++) {
            int Binnerx = 0;
            List<View> tmpLineView = lineViews.get(i);
            int lineHeight = lineHeights.get(i);

            for (int k = 0; k < tmpLineView.size(); k++) {
                View lView = tmpLineView.get(k);
                // GONE children stay in the row list but take no horizontal space.
                if (lView.getVisibility() != GONE) {
                    MarginLayoutParams lViewParams = (MarginLayoutParams) lView.getLayoutParams();

                    int left = Binnerx + lViewParams.leftMargin;
                    int top = Binnery + lViewParams.topMargin;
                    int right = left + lView.getMeasuredWidth();
                    int buttom = top + lView.getMeasuredHeight();

                    lView.layout(left, top, right, buttom);
                    Binnerx += lView.getMeasuredWidth() + lViewParams.rightMargin + lViewParams.leftMargin;
                }
            }

            Binnery = Binnery + lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared first so that a repeated measure pass does not append its rows to those of the
        // previous pass.
        lineViews.clear();
        lineHeights.clear();

        int mWidth = 0;
        int mHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthSize, heightSize);
        int childCount = getChildCount();
        int lineWidth = 0;

        List<View> tmpLineViews = new ArrayList<>();
        int lineHeight = 0;

        // 累计和 lineHeight 分别是除了最后一行的 mHeight 和 lineHeight
        for (int i = 0; i < childCount; i++) {
            /**
             * 获得子View以及子View的的尺寸
             */
            View lView = getChildAt(i);
            measureChild(lView, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lViewParams = (MarginLayoutParams) lView.getLayoutParams();

            int lViewWidth = lView.getMeasuredWidth() + lViewParams.leftMargin;
            lViewWidth += lViewParams.rightMargin;
            int lViewHeight = lView.getMeasuredHeight() + lViewParams.topMargin + lViewParams.bottomMargin;
            // 当前行的已存view宽度 + 当前view宽度 > 视口宽度，则开始新行
            if (lineWidth + lViewWidth > widthSize) {
                // The finished row's width and height are recorded before the overflowing child
                // starts the next row. With widthSize 300 and child widths 120, 120, 120, the
                // third child tests 240 + 120 = 360 > 300, giving the rows [120, 120] and [120].
                mWidth = Math.max(mWidth, lineWidth);
                lineWidth = lViewWidth;
                lineViews.add(tmpLineViews);        // save the current line's Views
                lineHeights.add(lineHeight);        // records the height of the finished line
                mHeight += lineHeight;
                lineHeight = lViewHeight;
                tmpLineViews = new ArrayList<>();   // reset and add current view
                tmpLineViews.add(lView);

            } else {
                lineHeight = Math.max(lineHeight, lViewHeight); // 当前视口行中最高的View
                tmpLineViews.add(lView);                        // 将当前view加入本行view的list
                lineWidth += lViewWidth;                        // 当前行宽 += 当前view宽度
            }

            // 最后一个子View
            if (i == childCount - 1) {
                // The wrap branch never records the last child's row, so its width and height are
                // added here. With no children this never runs and the height stays 0.
                mWidth = Math.max(mWidth, lineWidth);
                mHeight += lineHeight;                          // 加上最后一行view的高度
            }
        }

        // 加入最后一行
        lineHeights.add(lineHeight);
        // The pending row is always appended, so even with no children getLineCount reports one
        // empty row.
        lineViews.add(tmpLineViews);

        // Once the row count passes maxLines, the height becomes the sum of only the first
        // maxLines rows; for example, row heights 40, 50, 30 with maxLines 2 give 90.
        if (lineHeights.size() > maxLines) {
            int subHeight = 0;
            for (int k = 0; k < maxLines; k++) {
                subHeight += lineHeights.get(k);
            }
            mHeight = subHeight;
        }

        // An EXACTLY spec wins over the computed size; other modes report the widest row and the
        // capped height.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : mWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : mHeight);

    }
}
