package com.valbetor.android.valbetor.common.root.widget;

import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 两个tab切换的View
 *
 */
public class TabSwitcherView extends LinearLayout {

    private RadioButton leftButton;

    private RadioButton rightButton;

    /**
     * Package-private so that TabSwitcherCheckListener can read it. It may be null.
     */
    OnTabSwitcherListener switchListener;

    public void setListener(OnTabSwitcherListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setRightChecked(boolean isChecked) {
        rightButton.setChecked(isChecked);
    }

    public void setLeftChecked(boolean isChecked) {
        leftButton.setChecked(isChecked);
    }

    /**
     * The only constructor is protected and passes a null context.
     */
    protected TabSwitcherView() {
        super(null);
    }

    public interface OnTabSwitcherListener {

        void onLeftSelected();

        void onRightSelected();
    }

}
