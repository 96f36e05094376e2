/*
 * Passes check changes from the two-tab RadioGroup on to TabSwitcherView's switchListener, after
 * first reporting each change to the GrowingIO VdsAgent.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

class TabSwitcherCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Must be set before the first check change; TabSwitcherView's constructor sets it right after
     * creating this listener.
     */
    TabSwitcherView tabSwitcherView;

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // Only the left and right button ids are handled; any other id, including -1 when the
        // group is cleared, does nothing.
        switch (i) {
            case R.id.tab_switcher_left:
                if (tabSwitcherView.switchListener != null) {
                    tabSwitcherView.switchListener.onLeftSelected();
                }
                break;
            case R.id.tab_switcher_right:
                if (tabSwitcherView.switchListener != null) {
                    tabSwitcherView.switchListener.onRightSelected();
                }
                break;
        }
    }
}
