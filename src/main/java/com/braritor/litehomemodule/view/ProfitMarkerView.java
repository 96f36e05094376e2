/*
 * Chart marker that shows the date and signed profit-or-loss of one entry from a list supplied
 * through setData. The entry is chosen by the viewing index the chart passes on highlight, so the
 * list must line up with the chart's entries position for position.
 */
package com.braritor.litehomemodule.view;

import android.content.Context;
import android.widget.TextView;

import com.braritor.litecommonlib.http.databean.ProfitEntity;
import com.braritor.litehomemodule.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import app.quote.format.PriceColors;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import app.refresh.appbar.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfitMarkerView extends MarkerView {

    public List<ProfitEntity> profits;
    public Context context;
    public TextView dateText, amountText;
    public MPPointF offset;

    public ProfitMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        profits = new ArrayList<>();
        this.context = context;
        dateText = findViewById(R.id.market_date);
        amountText = findViewById(R.id.market_amount);
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            // Computed once and then cached, so a later size change does not move the marker; e.g.
            // a 400 px wide marker with 60 dp at 150 px gives x = -(200 - 150) = -50.
            offset = new MPPointF(-(getWidth() / 2 - DisplayUtil.dpToPx(60f)), getHeight() - DisplayUtil.dpToPx(120f));
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int viewingIndex) {
        if (profits != null && profits.size() > 0) {
            // An index past the end leaves the previous text shown.
            if (viewingIndex < profits.size()) {
                ProfitEntity profit = profits.get(viewingIndex);
                dateText.setText(profit.getInitDate());
                String amount = String.valueOf(profit.getProfitAndLoss());
                // Zero counts as a gain and also gets a plus sign.
                if (profit.getProfitAndLoss().floatValue() >= 0) {
                    amount = "+" + amount;
                }
                amountText.setTextColor(PriceColors.getPriceColor(context, profit.getProfitAndLoss().floatValue()));
                amountText.setText(amount);
            }
        }
        super.refreshContent(e, highlight, viewingIndex);
    }

    /**
     * A null list is accepted; refreshContent then skips the text update.
     */
    public void setData(List<ProfitEntity> profits) {
        this.profits = profits;
    }
}
