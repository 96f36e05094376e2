/*
 * Chart marker for one profit report. On each highlight, refreshContent takes the report at the
 * highlighted data-set index from the list given to setF10CoreIndexVO. It writes the report's
 * title, net profit, business income and net profit margin into four text views, using "--" for
 * missing values. The list must be set before the first highlight.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.braritor.litecommonlib.http.databean.F10ProfitVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class F10ProfitsMarketView extends com.github.mikephil.charting.components.MarkerView {

    public MPPointF offset;
    public List<F10ProfitVO> data;
    public String placeholder = "--";
    public TextView titleView;
    public TextView contentView;
    public TextView contentView2;
    public TextView contentView3;

    public F10ProfitsMarketView(Context context, int layoutResource) {
        super(context, layoutResource);
        titleView = findViewById(R.id.market_title);
        contentView = findViewById(R.id.market_content);
        contentView2 = findViewById(R.id.market_content2);
        contentView3 = findViewById(R.id.market_content3);
    }

    @Override
    public MPPointF getOffset() {
        // Computed once from the marker's size at the first call, e.g. 200 x 80 gives (-100, -80),
        // which places it centred above the point.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {
        F10ProfitVO vo = data.get(dataSetIndex);
        titleView.setText(vo.getReportDesc());
        String profitNew = TextUtils.isEmpty(vo.getNetProfitNew()) ? placeholder : vo.getNetProfitNew() + vo.getUnit();
        contentView.setText(getContext().getString(R.string.sto_net_profit) + ":" + profitNew);
        // Business income comes from getTurnOverDesc with the unit appended; the margin below gets
        // "%" instead of the unit.
        String newPrice = TextUtils.isEmpty(vo.getTurnOverDesc()) ? placeholder : vo.getTurnOverDesc() + vo.getUnit();
        contentView2.setText(getContext().getString(R.string.sto_business_income) + ":" + newPrice);
        String netProfitMargin = TextUtils.isEmpty(vo.getNetProfitMargin()) ? placeholder : vo.getNetProfitMargin() + "%";
        contentView3.setText(getContext().getString(R.string.sto_net_interest_rate) + ":" + netProfitMargin);
        // Runs last so the base class measures and lays out the marker around the updated text.
        super.refreshContent(e, highlight, dataSetIndex);
    }

    public void setF10CoreIndexVO(List<F10ProfitVO> data) {
        this.data = data;
    }
}
