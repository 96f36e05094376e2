/*
 * Forwards a satisfied, unsatisfied or leave choice to a RateOptionListener and then closes. The
 * class inflates no layout and registers no click listeners itself, so onClick only runs for views
 * that a subclass or caller wires to it.
 */
package com.valbetor.android.valbetor.main.adviser.root.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

public class QARateDialog extends Dialog implements View.OnClickListener {

    private RateOptionListener listener;

    protected QARateDialog(Context context, RateOptionListener listener) {
        super(context);
        this.listener = listener;
    }


    public interface RateOptionListener {
        void onSatisfy();

        void onUnsatisfy();

        void onLeave();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Without a listener any tap just closes. With one, an id other than the three rating
        // buttons fires no callback but still closes.
        if (listener == null) {
            dismiss();
        } else {
            switch (v.getId()) {
                case R.id.dialog_qa_rate_unsatisfy:
                    listener.onUnsatisfy();
                    break;
                case R.id.dialog_qa_rate_satisfy:
                    listener.onSatisfy();
                    break;
                case R.id.dialog_qa_rate_leave:
                    listener.onLeave();
                    break;
            }
            dismiss();
        }
    }
}
