/*
 * Chart marker that shows one assets-and-debts report when the user highlights a point.
 * refreshContent takes the report at the highlighted data-set index from the list given to
 * setF10CoreIndexVO. It writes the report's title, total assets, total debts and asset-debt ratio
 * into four text views, showing "--" for missing values. The list has to be set before the first
 * highlight, since refreshContent reads it directly.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class F10AssetsMarketView extends com.github.mikephil.charting.components.MarkerView {

    public MPPointF offset;
    public List<F10AssetsDebtVO> data;
    public String placeholder = "--";
    public TextView titleView;
    public TextView contentView;
    public TextView contentView2;
    public TextView contentView3;

    public F10AssetsMarketView(Context context, int layoutResource) {
        super(context, layoutResource);
        titleView = findViewById(R.id.market_title);
        contentView = findViewById(R.id.market_content);
        contentView2 = findViewById(R.id.market_content2);
        contentView3 = findViewById(R.id.market_content3);
    }

    @Override
    public MPPointF getOffset() {
        // Computed once, on the first call, from the size the view has then; a 200 x 80 marker
        // gives (-100, -80), which centres it horizontally with its bottom edge on the point.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {
        // The report is chosen by dataSetIndex, not by the entry, so list position i must match
        // data set i in the chart.
        F10AssetsDebtVO vo = data.get(dataSetIndex);
        titleView.setText(vo.getReportDesc());
        // A present value gets the unit appended with no separator, e.g. "120.5" and "B" give
        // "120.5B"; the ratio below gets "%" instead.
        String totalAssets = TextUtils.isEmpty(vo.getTotalAssets()) ? placeholder : vo.getTotalAssets() + vo.getUnit();
        contentView.setText(getContext().getString(R.string.sto_total_asset) + ":" + totalAssets);
        String totalDebts = TextUtils.isEmpty(vo.getTotalDebts()) ? placeholder : vo.getTotalDebts() + vo.getUnit();
        contentView2.setText(getContext().getString(R.string.sto_total_liabilities) + ":" + totalDebts);
        String newPrice = TextUtils.isEmpty(vo.getAssetDebtRatio()) ? placeholder : vo.getAssetDebtRatio() + "%";
        contentView3.setText(getContext().getString(R.string.sto_asset_liabilities_ratio) + ":" + newPrice);
        super.refreshContent(e, highlight, dataSetIndex);
    }

    public void setF10CoreIndexVO(List<F10AssetsDebtVO> data) {
        this.data = data;
    }
}
