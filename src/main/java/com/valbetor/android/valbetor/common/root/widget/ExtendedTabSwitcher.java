/*
 * Presents two radio-button tabs from R.layout.common_tab_switcher and draws an underline under
 * whichever tab is checked. The underline is one GradientDrawable that updateLineWidth sizes to
 * the wider label. The group's check-change handler moves it and also tells the
 * OnTabSwitcherListener which side was picked. showBottomLine is read by that handler, by
 * setIsShowBottomLine and by setViewPointDetailStyle, so turning it off keeps the underline hidden
 * on later switches. lockTabs pins the left tab and blocks further switching.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class ExtendedTabSwitcher extends LinearLayout {

    private RadioGroup tabGroup;
    private RadioButton leftTab;
    private RadioButton rightTab;
    private OnTabSwitcherListener listener;
    private Context context;

    /**
     * Read from styleable index 2, falling back to R.color.main_color; used to build bottomLine.
     */
    private int lineColor;
    private GradientDrawable bottomLine;
    /**
     * When false, neither tab gets the underline on a check change.
     */
    private boolean showBottomLine = true;

    public interface OnTabSwitcherListener {
        void onLeftSelected();

        void onRightSelected();
    }

    public ExtendedTabSwitcher(Context context) {
        super(context);
        initView(context, null);
    }

    public ExtendedTabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExtendedTabSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setLeftTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftTab.setText(text);
        }
    }

    public void setRightTabText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightTab.setText(text);
        }
    }

    private void updateLineWidth() {
        int max = Math.max((int) leftTab.getPaint().measureText(leftTab.getText().toString()), (int) rightTab.getPaint().measureText(rightTab.getText().toString()));
        bottomLine.setSize(max, UIUtil.dpToPx(1));
    }

    public void setListener(OnTabSwitcherListener listener) {
        this.listener = listener;
    }

    /**
     * setChecked goes through the RadioGroup, so checking one tab unchecks the other and fires the
     * check-change handler set in initView.
     */
    public void setRightChecked(boolean check) {
        rightTab.setChecked(check);
    }

    public void setLeftChecked(boolean check) {
        leftTab.setChecked(check);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_tab_switcher, this);
        tabGroup = (RadioGroup) view.findViewById(R.id.tab_switcher_radio_group);
        leftTab = (RadioButton) view.findViewById(R.id.tab_switcher_left);
        rightTab = (RadioButton) view.findViewById(R.id.tab_switcher_right);
        // Indexes 0, 1 and 2 are positions in the ExtendedTabSwitcher styleable. The colour list
        // is applied only if it was given, otherwise the layout's colours stay.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendedTabSwitcher);
        if (ta.hasValue(0)) {
            ColorStateList colorStateList = ta.getColorStateList(0);
            leftTab.setTextColor(colorStateList);
            rightTab.setTextColor(colorStateList);
        }
        // 下划线颜色
        lineColor = ta.getColor(2, ContextCompat.getColor(getContext(), R.color.main_color));
        // 文字大小
        float textSize = ta.getDimensionPixelSize(1, (int) leftTab.getTextSize());
        // The size is already in pixels, from getDimensionPixelSize or the current text size, so
        // COMPLEX_UNIT_PX keeps it from being scaled again.
        leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        bottomLine = UIUtil.createLineDrawable(1, lineColor);
        bottomLine.setColor(lineColor);
        updateLineWidth();
        ta.recycle();
        // The left tab starts underlined before any check event fires.
        leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                VdsAgent.onCheckedChanged(this, radioGroup, id);
                // The listener is called before the underline moves. Each branch underlines the
                // newly checked tab only when showBottomLine is set, and always clears the other
                // tab.
                switch (id) {
                    case R.id.tab_switcher_left:
                        if (listener != null) {
                            listener.onLeftSelected();
                        }
                        if (showBottomLine) {
                            leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
                        } else {
                            leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        break;
                    case R.id.tab_switcher_right:
                        if (listener != null) {
                            listener.onRightSelected();
                        }
                        if (showBottomLine) {
                            rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
                        } else {
                            rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }
        });
    }

    /**
     * Returns the checked button's position among the group's children, not its view id.
     * setIsShowBottomLine compares it with 0 and 1, and setViewPointDetailStyle with 0 only.
     */
    public int getCurCheckedIndex() {
        int id = tabGroup.getCheckedRadioButtonId();
        View radioButton = tabGroup.findViewById(id);
        int radioButtonId = tabGroup.indexOfChild(radioButton);
        return radioButtonId;
    }

    /**
     * Turning the line off clears both tabs; turning it on underlines only the checked tab.
     */
    public void setIsShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
        if (!showBottomLine) {
            leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (getCurCheckedIndex() == 0) {
                leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
            } else if (getCurCheckedIndex() == 1) {
                rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
            }
        }
    }

    /**
     * Switches both tabs from weighted widths to wrap_content, with 16dp before and 40dp after the
     * left tab, and clears their backgrounds. updateLineWidth runs before setMinimumWidth so that
     * each tab is at least as wide as the recomputed underline. The context argument is used only
     * to load the colour list.
     */
    public void setViewPointDetailStyle(Context context) {
        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) leftTab.getLayoutParams();
        layoutParams.weight = 0;
        layoutParams.width = RadioGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = UIUtil.dpToPx(16);
        layoutParams.rightMargin = UIUtil.dpToPx(40);
        leftTab.setLayoutParams(layoutParams);
        RadioGroup.LayoutParams layoutParams1 = (RadioGroup.LayoutParams) rightTab.getLayoutParams();
        layoutParams1.weight = 0;
        layoutParams1.width = RadioGroup.LayoutParams.WRAP_CONTENT;
        rightTab.setLayoutParams(layoutParams1);
        leftTab.setBackgroundColor(Color.TRANSPARENT);
        rightTab.setBackgroundColor(Color.TRANSPARENT);
        updateLineWidth();
        rightTab.setMinimumWidth(bottomLine.getIntrinsicWidth());
        leftTab.setMinimumWidth(bottomLine.getIntrinsicWidth());
        // The underline is restored only while the line is shown; lockTabs turns it off.
        if (showBottomLine) {
            if (getCurCheckedIndex() == 0) {
                leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomLine);
            }
        }
        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.color_gray_to_orange);
        leftTab.setTextColor(colorStateList);
        rightTab.setTextColor(colorStateList);
    }

    /**
     * If the left tab was not already checked, this fires onLeftSelected and briefly adds the
     * underline. The setIsShowBottomLine(false) at the end removes it and keeps it off for later
     * checks. The touch listener returns true for every touch that reaches the group itself.
     */
    public void lockTabs() {
        rightTab.setChecked(false);
        leftTab.setChecked(true);
        leftTab.setClickable(false);
        rightTab.setClickable(false);
        tabGroup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setIsShowBottomLine(false);
    }
}
