package com.valbetor.android.valbetor.common.root.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dismiss handler: hides the panel and reports id -1 with empty text, meaning no option was
 * chosen.
 */
class OptionView$1
    implements View.OnClickListener
{

    OptionView optionView;

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        // 8 is View.GONE. The panel hides even when no listener is set.
        optionView.setVisibility(8);
        if(optionView.listener != null)
        {
            optionView.listener.onOptionSelected(-1, "");
            optionView.setVisibility(8);
        }
    }
}
