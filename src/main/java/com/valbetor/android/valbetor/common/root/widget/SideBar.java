/*
 * Draws a vertical strip of section labels ("#" and A–Z by default), each in an equal-height slot,
 * and turns touches on the strip into section picks. The touch's y position is scaled to a slot
 * index. When that index changes and is in range, the listener gets the index, the optional
 * overlay TextView shows the label, and selectedIndex records it. Lifting or cancelling resets
 * selectedIndex to -1 and hides the overlay, so touching the same slot again fires again.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

/**
 * Title: SideBar 选择区段的ui
 */
public class SideBar extends View {

    /**
     * Optional overlay that shows the label currently under the finger; every use of it is
     * null-checked.
     */
    private TextView textView;

    /**
     * 区间文字
     */
    private String[] sections = new String[]{
            "#",
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R",
            "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    /**
     * 选中下标
     */
    private int selectedIndex = -1;

    /**
     * 绘制区间文字的画笔
     */
    private Paint paint;

    private OnSelectSectionListener sectionListener;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public SideBar(Context context) {
        super(context);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Text is bold, anti-aliased and coloured from main_gray_color; in the layout editor preview a
     * fixed 22px size replaces the 11sp conversion done through UIUtil.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        if (isInEditMode()) {
            paint.setTextSize(22F);
        } else {
            paint.setTextSize(UIUtil.sp2px(11F));
        }
    }

    /**
     * 绘制区间字母
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer slot height: with a height of 540 and 27 labels, dim is 20, so label i gets its
        // baseline at 20*(i+1), from 20 for "#" down to 540 for "Z"; pixels left over from the
        // division stay empty at the bottom.
        int dim = height / sections.length;

        for (int i = 0; i < sections.length; i++) {
            // Centres each label horizontally by its own measured width.
            float x = width / 2 - paint.measureText(sections[i]) / 2;
            canvas.drawText(sections[i], x, dim * i + dim, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();//获取y坐标
        int pickSection;
        int tempSection = selectedIndex;
        OnSelectSectionListener listener = sectionListener;

        // Scales y to a slot: with height 540 and 27 labels, y=100 gives 100/540*27 = 5.0, so
        // index 5 and the label "E". The cast truncates toward zero, so a y slightly above the top
        // still maps to 0.
        int i = (int) (y / getHeight() * sections.length);//获取选择的下标

        switch (action) {
            // Lifting the finger or a cancel clears the highlight and hides the overlay letter.
            // Every other action goes through the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Fires only when the slot changes; an index outside 0..length-1 is ignored and
                // keeps the previous selection.
                if (tempSection != i) {
                    if (i >= 0 && i < sections.length) {
                        if (listener != null) {
                            listener.onSectionSelected(i);
                        }

                        if (textView != null) {
                            textView.setText(sections[i]);
                            textView.setVisibility(VISIBLE);
                        }
                        pickSection = i;
                        selectedIndex = pickSection;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so the whole gesture keeps arriving here, including
        // ACTION_DOWN, which takes the default branch and selects at once.
        return true;
    }

    public void setOnSelectSectionListener(OnSelectSectionListener sectionListener) {
        this.sectionListener = sectionListener;
    }

    /**
     * The new array sets both the slot count used in drawing and the scaling of touches, so
     * listener indices refer to the new array.
     */
    public void setSections(String[] sections) {
        this.sections = sections;
        invalidate();
    }

    public interface OnSelectSectionListener {
        void onSectionSelected(int pickSection);
    }
}
