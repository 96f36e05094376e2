/*
 * Clickable span on a stock name that opens the stock detail screen for the asset id, name and
 * type held in its bean.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import androidx.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;

public class StockSpan extends ClickableSpan {

    private StockBaseBean stockBean;
    /**
     * 0 means no override, and the link color set by the superclass is kept.
     */
    private int color;

    public StockSpan(StockBaseBean stockBean) {
        this.stockBean = stockBean;
    }

    public StockSpan(StockBaseBean stockBean, int clr) {
        this.stockBean = stockBean;
        this.color = clr;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // A non-null view tag swallows exactly one click and is cleared. Otherwise a null bean
        // does nothing, and a bean opens its stock.
        if (widget.getTag() != null) {
            widget.setTag(null);
        } else {
            if (stockBean != null) {
                StockDetailFragmentActivity.startWithAsset(widget.getContext(), stockBean.getAssetId(), stockBean.getStkName(), stockBean.getStkType());
            }
        }
    }
}
