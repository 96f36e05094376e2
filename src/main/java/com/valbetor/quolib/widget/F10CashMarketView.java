/*
 * Chart marker for one cash-flow report. setData supplies the list and a type code, and both are
 * read directly in refreshContent, so it must run before the first highlight. On each highlight,
 * refreshContent takes the report at the highlighted data-set index and writes its title and
 * year-on-year growth rate. It then shows the report value under a label chosen by type: "1", "2"
 * and "3" each pick one label string.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.braritor.litecommonlib.http.databean.F10CashFlowVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class F10CashMarketView extends com.github.mikephil.charting.components.MarkerView {

    public MPPointF offset;
    public List<F10CashFlowVO> data;
    public String type;
    public String placeholder = "--";
    public TextView titleView;
    public TextView contentView;
    public TextView contentView2;

    public F10CashMarketView(Context context, int layoutResource) {
        super(context, layoutResource);
        titleView = findViewById(R.id.market_title);
        contentView = findViewById(R.id.market_content);
        contentView2 = findViewById(R.id.market_content2);
    }

    public void setData(String type, List<F10CashFlowVO> data) {
        this.data = data;
        this.type = type;
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            // Built once from the width and height at the first call, centring the marker
            // horizontally above the point.
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {
        F10CashFlowVO vo = data.get(dataSetIndex);
        titleView.setText(vo.getReportDesc());
        // The growth rate gets "%" appended, or the placeholder when it is missing, like the value below.
        String content2 = TextUtils.isEmpty(vo.getGrowthRate()) ? placeholder : vo.getGrowthRate() + "%";
        contentView2.setText(getContext().getString(R.string.sto_YOY_growth_rate) + ":" + content2);
        // Value and unit are joined with no space, e.g. "35.2" and "B" give "35.2B", or "--" when
        // the value is empty.
        String content = TextUtils.isEmpty(vo.getReportValue()) ? placeholder : vo.getReportValue() + vo.getUnit();
        // For a type other than the three handled, contentView keeps whatever text it already had.
        switch (type) {
            case "1":
                contentView.setText(getContext().getString(R.string.sto_operation_cash_flow) + ":" + content);
                break;
            case "2":
                contentView.setText(getContext().getString(R.string.sto_investment_cash_flow) + ":" + content);
                break;
            case "3":
                contentView.setText(getContext().getString(R.string.sto_financing_cash_flow) + ":" + content);
                break;
        }
        // Called after the text is set, so the base MarkerView measures and lays out the marker
        // with the new content.
        super.refreshContent(e, highlight, dataSetIndex);
    }
}
