package com.valbetor.msg.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valbetor.find.R;

import app.ui.UiUtils;

/**
 * Two title tabs for the message centre. A tap on a tab calls onFirstTabClick or onSecondTabClick,
 * which the screen overrides; checking a tab in code calls them too.
 */
public class MsgTabsView extends RadioGroup {

    public final RadioButton firstTab;
    public final RadioButton secondTab;

    /**
     * secondChecked picks the tab checked at the start.
     */
    public MsgTabsView(Context context, String firstText, String secondText, boolean secondChecked) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstTab = createTab(context, firstText);
        secondTab = createTab(context, secondText);
        addView(firstTab);
        addView(secondTab);
        applyTheme();
        if (secondChecked) {
            secondTab.setChecked(true);
        } else {
            firstTab.setChecked(true);
        }
        setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == firstTab.getId()) {
                onFirstTabClick();
            } else if (checkedId == secondTab.getId()) {
                onSecondTabClick();
            }
        });
    }

    private RadioButton createTab(Context context, String text) {
        RadioButton tab = new RadioButton(context);
        tab.setId(generateViewId());
        tab.setText(text);
        tab.setTextSize(17);
        tab.setGravity(Gravity.CENTER);
        tab.setButtonDrawable(new ColorDrawable(0));
        int padding = UiUtils.dpToPx(context, 12);
        tab.setPadding(padding, 0, padding, 0);
        return tab;
    }

    /** The checked tab in the main colour, the other in the secondary text colour. */
    public void applyTheme() {
        int checked = getResources().getColor(R.color.com_main_b_color);
        int normal = getResources().getColor(R.color.common_gray99_color);
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checked, normal});
        firstTab.setTextColor(colors);
        secondTab.setTextColor(colors);
    }

    public void onFirstTabClick() {
    }

    public void onSecondTabClick() {
    }
}
