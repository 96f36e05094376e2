/*
 * Builds a two-tab switcher by inflating a RadioGroup with a left and right RadioButton into this
 * LinearLayout. A single GradientDrawable underline is shared by both tabs and is set as the
 * bottom compound drawable of the checked tab. The group's checked-change listener moves that
 * underline and reports the selection to an OnTabSwitchListener. showBottomLine decides whether
 * the checked tab shows the line at all. init runs from every constructor and must finish before
 * any other method, since it assigns the views and the drawable they use.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class ExtendedTabSwitcher extends LinearLayout {

    public Context context;
    public RadioGroup radioGroup;
    public RadioButton leftTab, rightTab;
    public GradientDrawable bottomLineDrawable;
    public int bottomLineColor;
    /**
     * Read by the checked-change listener and setIsShowBottomLine; when false, a newly checked tab
     * gets no underline.
     */
    public boolean showBottomLine = true;
    public interface OnTabSwitchListener {
        void onLeftTabSelected();
        void onRightTabSelected();
    }

    public OnTabSwitchListener listener;

    public ExtendedTabSwitcher(Context context) {
        super(context);
        init(context, null);
    }

    public ExtendedTabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExtendedTabSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context c, AttributeSet attrs) {
        context = c;
        // Inflating with this view as parent attaches the layout's children here, so the
        // findViewById lookups below only work if the layout contains these ids.
        LayoutInflater.from(context).inflate(R.layout.common_tab_switcher, this);
        radioGroup = (RadioGroup) findViewById(R.id.tab_switcher_radio_group);
        leftTab = (RadioButton) findViewById(R.id.tab_switcher_left);
        rightTab = (RadioButton) findViewById(R.id.tab_switcher_right);

        // attrs is null when the one-argument constructor is used; every attribute read below then
        // takes its default.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExtendedTabSwitcher);

        // Text color is only overridden when the attribute is present; otherwise the colors from
        // the inflated layout stay.
        if (attributes.hasValue(R.styleable.ExtendedTabSwitcher_switcher_text_color)) {
            ColorStateList textColor = attributes.getColorStateList(R.styleable.ExtendedTabSwitcher_switcher_text_color);
            leftTab.setTextColor(textColor);
            rightTab.setTextColor(textColor);
        }
        //bottom line
        bottomLineColor = attributes.getColor(R.styleable.ExtendedTabSwitcher_switcher_bottom_line_color, ContextCompat.getColor(getContext(), R.color.com_main_b_color));
        // The default is the left tab's current size in pixels, truncated to int. Both tabs are
        // then set in px units, so a default of 42.0 px stays 42 px on both.
        int textSize = attributes.getDimensionPixelSize(R.styleable.ExtendedTabSwitcher_switcher_text_size, (int) leftTab.getTextSize());
        leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bottomLineDrawable= UiUtils.createColorBar(context, 1, bottomLineColor);
        bottomLineDrawable.setColor(bottomLineColor);
        // Sizes the underline from the texts as they are at this point.
        updateBottomLineWidth();
        // Recycled only after the last attribute read above.
        attributes.recycle();
        // The left tab shows the underline from the start, before any checked-change event and
        // regardless of showBottomLine.
        leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);


        // Each branch clears the other tab, so at most one tab holds the shared drawable. The
        // listener is notified before the drawables change. Any other id, such as -1 after
        // clearCheck, changes nothing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.tab_switcher_left) {
                if (listener != null) {
                    listener.onLeftTabSelected();
                }
                if (showBottomLine) {
                    leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);
                } else {
                    leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (checkedId == R.id.tab_switcher_right) {
                if (listener != null) {
                    listener.onRightTabSelected();
                }
                if (showBottomLine) {
                    rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);
                } else {
                    rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });


    }

    /**
     * Returns the checked button's position among the group's children. When nothing is checked,
     * the id is -1, the lookup yields null and indexOfChild returns -1. Callers treat 0 as left
     * and 1 as right.
     */
    public int getCurCheckedIndex(){
        int checkId = radioGroup.getCheckedRadioButtonId();
        View radio = radioGroup.findViewById(checkId);
        return radioGroup.indexOfChild(radio);
    }

    /**
     * Sizes the bottom line to the wider of the two tab texts.
     */
    public final void updateBottomLineWidth() {
        // measureText gives a float width; for example, 80.6 and 120.2 truncate to 80 and 120.
        int leftTextWidth = (int) (leftTab.getPaint().measureText(leftTab.getText().toString()));
        int rightTextWidth = (int) (rightTab.getPaint().measureText(rightTab.getText().toString()));
        int width = Math.max(leftTextWidth, rightTextWidth);
        // Using the example above, the width is 120 px and the height is 1 dp converted to pixels.
        bottomLineDrawable.setSize(width, UiUtils.dpToPx(context, 1.0F));
    }

    public void setIsShowBottomLine(boolean isShow){
        showBottomLine = isShow;
        // Hiding clears both tabs. Showing attaches the line to the checked tab only; if nothing
        // is checked (index -1), neither tab gets it.
        if(!isShow){
            leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            if(getCurCheckedIndex() == 0){
                leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);
            }else if(getCurCheckedIndex() == 1){
                rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);
            }
        }
    }

    public void setLeftChecked(boolean check) {
        leftTab.setChecked(check);
    }

    /**
     * Set the text on my left
     */
    public void setLeftTabText(String textRes) {
        // Null or empty text is ignored, and the tab keeps its current text.
        if (!TextUtils.isEmpty(textRes)) {
            leftTab.setText(textRes);
        }
    }

    /**
     * Tab switching result callback
     */
    public void setListener(OnTabSwitchListener l) {
        listener = l;
    }

    public void setRightChecked(boolean check) {
        rightTab.setChecked(check);
    }

    /**
     * Set the right text
     */
    public void setRightTabText(String textRes) {
        if (!TextUtils.isEmpty(textRes)) {
            rightTab.setText(textRes);
        }
    }


    /**
     * Set the style of the viewpoint details
     */
    public void setViewPointDetailStyle(Context context) {
        // The casts require the tabs to be direct children of the RadioGroup. Zero weight and
        // wrap_content make the tabs size to their text instead of splitting the row. The left tab
        // gets a 16 dp leading margin and a 40 dp gap before the right tab.
        RadioGroup.LayoutParams leftLp = (RadioGroup.LayoutParams) leftTab.getLayoutParams();
        leftLp.weight = 0F;
        leftLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftLp.leftMargin = UiUtils.dpToPx(context, 16.0F);
        leftLp.rightMargin = UiUtils.dpToPx(context, 40.0F);
        leftTab.setLayoutParams(leftLp);
        RadioGroup.LayoutParams rightLp = (RadioGroup.LayoutParams) rightTab.getLayoutParams();
        rightLp.weight = 0F;
        rightLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightTab.setLayoutParams(rightLp);
        leftTab.setBackgroundColor(Color.TRANSPARENT);
        rightTab.setBackgroundColor(Color.TRANSPARENT);
        updateBottomLineWidth();
        // After updateBottomLineWidth, each tab is at least as wide as the underline.
        rightTab.setMinimumWidth(bottomLineDrawable.getIntrinsicWidth());
        leftTab.setMinimumWidth(bottomLineDrawable.getIntrinsicWidth());
        // The underline is added only while the left tab is still clickable, so a tab locked by
        // lockSelection stays without it.
        if (leftTab.isClickable()) {
            if (getCurCheckedIndex() == 0) {
                leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLineDrawable);
            }
        }
        // Replaces any text color set through the switcher_text_color attribute.
        ColorStateList stateList = context.getResources().getColorStateList(R.color.color_gray_to_orange);
        leftTab.setTextColor(stateList);
        rightTab.setTextColor(stateList);

    }

    /**
     * Fixes the selection on the left tab and swallows all touches on the group.
     */
    public void lockSelection(){
        rightTab.setChecked(false);
        // Checking left inside the group fires the checked-change listener, which calls
        // onLeftTabSelected and places the underline if shown.
        leftTab.setChecked(true);
        leftTab.setClickable(false);
        rightTab.setClickable(false);
        // Returning true consumes every touch on the group, so the user cannot change the
        // selection.
        radioGroup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Removes the underline that the checked-change listener may have just attached.
        setIsShowBottomLine(false);
    }
}
