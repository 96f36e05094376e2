/*
 * On a successful ask check it waits 200 ms on the button's handler and then morphs the progress
 * button back over 200 ms, but only while the owning detail activity is not finishing.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import com.valbetor.android.valbetor.common.root.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.android.valbetor.main.adviser.root.view.SimpleSquareAskValidView;

class NewbieQaAskValidView extends SimpleSquareAskValidView {

    IndeterminateProgressButton button;
    NewbieSquareQADetailActivity activity;

    @Override
    public void onValidSuccess() {
        if (!activity.isFinishing()) {
            button.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.morphBack(200, null);
                }
            }, 200);
        }
    }
}
