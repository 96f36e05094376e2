/*
 * Clickable span on a portfolio name that opens the portfolio detail screen for its id.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import androidx.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;

public class PtfSpan extends ClickableSpan {

    private long ptfId;

    public PtfSpan(long ptfId) {
        this.ptfId = ptfId;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The link color comes from the superclass; only the underline is removed.
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // A non-null view tag cancels this one click: the tag is cleared and nothing opens, so the
        // next click goes through. Ids of 0 or below open nothing.
        if (widget.getTag() != null) {
            widget.setTag(null);
        } else {
            if (ptfId > 0) {

                PtfDetailActivity.launch(widget.getContext(), ptfId);
            }
        }
    }
}
