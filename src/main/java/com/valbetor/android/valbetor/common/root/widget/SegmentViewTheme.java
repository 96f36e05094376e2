/*
 * Builds the same segmented tab row as SegmentView, but resolves the left, middle and right
 * backgrounds from theme attributes through ThemeManager. initSegments creates one equal-width
 * TextView per item of the array named by the first SegmentViewAttr attribute, selects the first
 * and stores them in segmentViews. select() keeps only one segment selected. A tap on an
 * unselected segment calls select and then the listener; calling select directly does not notify
 * it.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  seg text , the arrays should be the following format in values/arrays.xml
 *  <p/>
 *  <resources>
 <string-array name="trade_segment_options">
 <item>交易</item>
 <item>持仓</item>
 <item>历史</item>
 </string-array>
 </resources>
 */
public class SegmentViewTheme extends LinearLayout{

    private List<TextView> segmentViews;
    private onSegmentViewClickListener clickListener;

    public SegmentViewTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSegments(context, attrs);
    }

    public SegmentViewTheme(Context context) {
        super(context);
        initSegments(context, null);
    }

    private void initSegments(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentViewAttr);
        int arrayId = a.getResourceId(0, -1);
        a.recycle();
        // A missing array id (-1) becomes an empty array, so the length check below handles both
        // cases and leaves segmentViews empty.
        String[] strArray = arrayId == -1 ? new String[0] : context.getResources().getStringArray(arrayId);
        segmentViews = new ArrayList<>();

        if (strArray.length < 2) {
            return;
        }

        // Discards any children declared in XML, so the built segments are the only content.
        removeAllViews();
        for (int i = 0; i < strArray.length; i++) {
            final TextView segmentView = new TextView(context);
            LayoutParams layoutParams =  new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            segmentView.setText(strArray[i]);
            segmentView.setGravity(Gravity.CENTER);
            segmentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            segmentView.setTextColor(UIUtil.getColorStateList2(R.drawable.seg_text_color_selector));

            float borderWidth = 0.5f;
            // A negative half-dp margin, truncated to int, makes adjacent borders overlap on dense
            // screens and not at all where 0.5dp is under one pixel. The cast requires an Activity
            // context.
            int borderMargin = (int)(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, JFUtils.getDisplayMetrics((Activity)context)));
            final int position = i;

            if(i==0){
                // The seg_left, seg_right and seg_middle attributes are resolved against this
                // context only while the row is built. Nothing here restyles existing segments if
                // the theme changes later.
                segmentView.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(context,R.attr.seg_left));
                segmentView.setSelected(true);
                layoutParams.setMargins(0, 0, borderMargin, 0);
            }else if(strArray.length - 1 == i){
                segmentView.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(context,R.attr.seg_right));
                layoutParams.setMargins(borderMargin, 0, 0, 0);
            }else{
                segmentView.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(context,R.attr.seg_middle));
                layoutParams.setMargins(borderMargin, 0, borderMargin, 0);
            }
            segmentView.setLayoutParams(layoutParams);
            segmentViews.add(segmentView);
            addView(segmentView);
            segmentView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Repeat taps on the selected segment are ignored. The listener has no null
                    // check, so it must be set before the first tap.
                    if(!segmentView.isSelected()){
                        select(position);
                        clickListener.onSegmentClick(position);
                    }
                }
            });
        }

        invalidate();
    }

    /**
     * Marks position selected and clears every other segment.
     */
    public void select(int position) {
        for (int i = 0; i < segmentViews.size(); i++) {
            if (position == i) {
                segmentViews.get(i).setSelected(true);
            } else {
                segmentViews.get(i).setSelected(false);
            }
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface onSegmentViewClickListener {
        void onSegmentClick(int position);
    }
}
