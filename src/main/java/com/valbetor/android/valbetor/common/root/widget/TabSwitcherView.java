/*
 * Presents two radio tabs from common_tab_switcher and reports which one is picked to an
 * OnTabSwitcherListener, through a TabSwitcherCheckListener attached to the radio group.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valbetor.android.valbetor.R;

/**
 * 两个tab切换的View
 *
 */
public class TabSwitcherView extends LinearLayout {

    private RadioButton leftButton;

    private RadioButton rightButton;

    /**
     * Package-private so TabSwitcherCheckListener can read it; while it is null, selections are
     * ignored.
     */
    OnTabSwitcherListener switchListener;

    public void setListener(OnTabSwitcherListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Passing true checks the button through the radio group, so its check listener fires and
     * switchListener is told, just as for a tap.
     */
    public void setRightChecked(boolean isChecked) {
        rightButton.setChecked(isChecked);
    }

    public void setLeftChecked(boolean isChecked) {
        leftButton.setChecked(isChecked);
    }

    /**
     * Inflates common_tab_switcher, whose radio group reports check changes to switchListener.
     */
    protected TabSwitcherView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_tab_switcher, this);
        leftButton = (RadioButton) view.findViewById(R.id.tab_switcher_left);
        rightButton = (RadioButton) view.findViewById(R.id.tab_switcher_right);
        TabSwitcherCheckListener checkListener = new TabSwitcherCheckListener();
        checkListener.tabSwitcherView = this;
        ((RadioGroup) view.findViewById(R.id.tab_switcher_radio_group)).setOnCheckedChangeListener(checkListener);
    }

    public interface OnTabSwitcherListener {

        void onLeftSelected();

        void onRightSelected();
    }

}
