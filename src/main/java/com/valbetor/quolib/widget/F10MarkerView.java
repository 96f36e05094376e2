/*
 * Chart marker for one core-indicator report, driven by the type code that setData passes along
 * with the list. On each highlight, refreshContent takes the report at the highlighted data-set
 * index and shows its title and year-on-year growth rate. It then fills contentView with one
 * indicator whose label and source field depend on type, showing "--" for missing values. setData
 * must run before the first highlight, as both fields are read directly.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.braritor.litecommonlib.http.databean.F10CoreIndexVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class F10MarkerView extends com.github.mikephil.charting.components.MarkerView {

    public MPPointF offset;
    public List<F10CoreIndexVO> data;
    public String type;
    public String placeholder = "--";
    public TextView titleView;
    public TextView contentView;
    public TextView contentView2;

    public F10MarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        titleView = findViewById(R.id.market_title);
        contentView = findViewById(R.id.market_content);
        contentView2 = findViewById(R.id.market_content2);
    }

    /**
     * type selects the indicator, and refreshContent handles "1" and "3" through "9"; data holds
     * one report per chart data set.
     */
    public void setData(String type, List<F10CoreIndexVO> data) {
        this.data = data;
        this.type = type;
    }

    @Override
    public MPPointF getOffset() {
        // Cached after the first call, centring the marker horizontally above the point using the
        // size at that moment.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {
        // dataSetIndex must be a valid position in data, which is indexed in the chart's data-set
        // order.
        F10CoreIndexVO vo = data.get(dataSetIndex);
        titleView.setText(vo.getReportDesc());
        // Growth rate is shown for every type, with the placeholder when it is missing.
        String content2 = TextUtils.isEmpty(vo.getGrowthRate()) ? placeholder : vo.getGrowthRate() + "%";
        contentView2.setText(getContext().getString(R.string.sto_YOY_growth_rate) + ":" + content2);
        // Types "1", "5", "8" and "9" read getReportValue, the others getValueDesc, and any value
        // gets the unit appended with no separator. Type "2" has no case, so contentView keeps its
        // previous text for it.
        switch (type) {
            case "1":
                String content1 = TextUtils.isEmpty(vo.getReportValue()) ? placeholder : vo.getReportValue() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.sto_net_asset_per_share) + ":" + content1);
                break;
            case "3":
                String content3 = TextUtils.isEmpty(vo.getValueDesc()) ? placeholder : vo.getValueDesc() + vo.getUnit();
                // The pe, pb, roe and roa labels are joined straight to the value with no ":",
                // unlike the other cases. For example, type "4" with valueDesc "1.8" and an empty
                // unit shows the pb label followed by "1.8".
                contentView.setText(getContext().getString(R.string.pe) + content3);
                break;
            case "4":
                String content4 = TextUtils.isEmpty(vo.getValueDesc()) ? placeholder : vo.getValueDesc() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.pb) + content4);
                break;
            case "5":
                String content5 = TextUtils.isEmpty(vo.getReportValue()) ? placeholder : vo.getReportValue() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.roe) + content5);
                break;
            case "6":
                String content6 = TextUtils.isEmpty(vo.getValueDesc()) ? placeholder : vo.getValueDesc() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.roa) + content6);
                break;
            case "7":
                String content7 = TextUtils.isEmpty(vo.getValueDesc()) ? placeholder : vo.getValueDesc() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.sto_gross_margin) + ":" + content7);
                break;
            case "8":
                String content = TextUtils.isEmpty(vo.getReportValue()) ? placeholder : vo.getReportValue() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.sto_current_ratio) + ":" + content);
                break;
            case "9":
                String content8 = TextUtils.isEmpty(vo.getReportValue()) ? placeholder : vo.getReportValue() + vo.getUnit();
                contentView.setText(getContext().getString(R.string.sto_quick_ratio) + ":" + content8);
                break;
        }
        // Runs after the text is set, so the base MarkerView measures and lays out the marker
        // around the new content.
        super.refreshContent(e, highlight, dataSetIndex);
    }

}
