/*
 * Builds a two-button tab bar from the tab_switcher_with_drawable_bottom layout and marks the
 * chosen side with a drawable under its text. A button can be checked by touch or through
 * setLeftChecked and setRightChecked. Either way the RadioGroup change listener set up in init
 * runs, notifies the OnTabSwitcherListener, and then moves the flag drawable. applyTheme stores
 * the themed line drawable in flagDrawable for later switches to reuse, and redraws the flag under
 * the side that is currently checked.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeManager;

/**
 * 顶部选择栏
 */
public class TabSwitcherWithFlag extends LinearLayout {
    private Context context;
    private ThemeManager themeManager;
    private OnTabSwitcherListener listener;
    private View rootView;

    private RadioButton leftButton;
    private RadioButton rightButton;
    private RadioGroup radioGroup;
    /**
     * Null until applyTheme runs; while it is null, each switch loads a new tab_flag drawable from
     * resources.
     */
    private Drawable flagDrawable;

    public TabSwitcherWithFlag(Context context) {
        super(context);
        init(context, null);
    }

    public TabSwitcherWithFlag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * A null or empty text leaves that button's current label in place, so one side can be
     * relabelled alone by passing null for the other.
     */
    public void setTabTexts(String leftText, String rightText) {
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    public void setListener(OnTabSwitcherListener listener) {
        this.listener = listener;
    }

    /**
     * 设置右侧选中
     *
     * @param selected
     */
    public void setRightChecked(boolean selected) {
        // Goes through the RadioGroup, so checking a button fires the change listener from init,
        // which notifies the listener and moves the flag. If the button is already checked,
        // CompoundButton ignores the call and no callback happens.
        rightButton.setChecked(selected);
    }

    /**
     * 设置左侧选中
     *
     * @param selected
     */
    public void setLeftChecked(boolean selected) {
        // Same path as setRightChecked, for the left button.
        leftButton.setChecked(selected);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.tab_switcher_with_drawable_bottom, this);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.tab_switcher_radio_group);

        leftButton = (RadioButton) rootView.findViewById(R.id.tab_switcher_left);
        rightButton = (RadioButton) rootView.findViewById(R.id.tab_switcher_right);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Only the two button ids are handled; any other id, including -1 when the group
                // is cleared, changes nothing.
                switch (checkedId) {
                    case R.id.tab_switcher_left:
                        if (listener != null) {
                            listener.onLeftSelected();
                        }
                        // This uses the themed line set by applyTheme, or the fixed tab_flag
                        // drawable if no theme has been applied yet.
                        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, flagDrawable != null ? flagDrawable : getResources().getDrawable(R.drawable.tab_flag));
                        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // Forces both buttons to match the id the group reported; a call on a
                        // button already in that state does nothing.
                        leftButton.setChecked(true);
                        rightButton.setChecked(false);
                        break;
                    case R.id.tab_switcher_right:
                        if (listener != null) {
                            listener.onRightSelected();
                        }
                        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, flagDrawable != null ? flagDrawable : getResources().getDrawable(R.drawable.tab_flag));
                        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        leftButton.setChecked(false);
                        rightButton.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 切换主题
     */
    public void applyTheme() {

        // Both buttons share this one themed background resource and the same text colour
        // selector.
        int leftResId = themeManager.getThemeResourceId(getContext(), R.attr.fintech_tab_bg);
        ColorStateList colorStateList = themeManager.getThemeColorStateList(getContext(), R.attr.common_tab_text_color_selector);

        leftButton.setBackgroundResource(leftResId);
        leftButton.setTextColor(colorStateList);

        rightButton.setBackgroundResource(leftResId);
        rightButton.setTextColor(colorStateList);

        // Kept in flagDrawable so that later switches reuse the themed line rather than tab_flag.
        Drawable drawableTheme = themeManager.getThemeDrawable(getContext(), R.attr.common_tab_bottom_line_drawable);
        flagDrawable = drawableTheme;
        // getCheckedRadioButtonId returns -1 when nothing is checked, so in that case the else
        // branch puts the line under the right button.
        if (radioGroup.getCheckedRadioButtonId() == R.id.tab_switcher_left) {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableTheme);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableTheme);
            leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    /**
     * Returns 0 when the left button is checked and 1 otherwise, including when neither button is
     * checked.
     */
    public int getCurrentChechedView(){
        return leftButton.isChecked()?0:1;
    }

    /**
     * 设置背景色
     *
     * @param colorOrRes 颜色值
     */
    public void setBtnsBackground(int colorOrRes) {
        // The value goes to setBackgroundColor, so it is taken as a colour rather than a resource
        // id, and it replaces the themed background set by applyTheme.
        rightButton.setBackgroundColor(colorOrRes);
        leftButton.setBackgroundColor(colorOrRes);
    }

    /**
     * 设置最小高度
     * @param colorOrRes 最小高度
     */
    public void setTabHeight(int colorOrRes) {
        // Sets the RadioGroup's minimum height in pixels; the group can still grow taller to fit
        // its buttons.
        radioGroup.setMinimumHeight(colorOrRes);
    }

    /**
     * 左右tab选择事件监听器
     */
    public interface OnTabSwitcherListener {
        void onLeftSelected();

        void onRightSelected();
    }

}
