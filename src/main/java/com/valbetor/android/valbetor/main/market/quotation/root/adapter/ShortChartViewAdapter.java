/*
 * Supplies the axis labels of a short-term chart through the Coordinates.CoordinateScaleAdapter
 * callbacks. Left labels are percentLabels entries with "%" appended, and right labels are
 * valueLabels entries; both only for indices 0 to 5. Column labels are dates of
 * StockAnalysisShortVO items, formatted "MM/dd". All three lists must be set through the setters
 * before the chart asks for labels, since every lookup uses them without a null check.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShortVO;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

/**
 * chartview coordinate adapter
 */
public class ShortChartViewAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<StockAnalysisShortVO> items = null;
    private List<String> percentLabels = null;
    private List<String> valueLabels = null;

    public void setItems(List<StockAnalysisShortVO> items) {
        this.items = items;
    }

    public void setPercentLabels(List<String> percentLabels) {
        this.percentLabels = percentLabels;
    }

    public void setValueLabels(List<String> valueLabels) {
        this.valueLabels = valueLabels;
    }

    @Override
    public String getLeftLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        String label = "";

        // Index n reads percentLabels.get(n), so the list needs at least six entries once index 5
        // is asked for. Other indices return "".
        switch (index) {
            case 0:
                label = percentLabels.get(0) + "%";
                break;
            case 1:
                label = percentLabels.get(1) + "%";
                break;
            case 2:
                label = percentLabels.get(2) + "%";
                break;
            case 3:
                label = percentLabels.get(3) + "%";
                break;
            case 4:
                label = percentLabels.get(4) + "%";
                break;
            case 5:
                label = percentLabels.get(5) + "%";
                break;
        }
        return label;
    }

    @Override
    public String getRightLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        String label = "";

        // Same index mapping as the left axis, using the values as given with no suffix.
        switch (index) {
            case 0:
                label = valueLabels.get(0);
                break;
            case 1:
                label = valueLabels.get(1);
                break;
            case 2:
                label = valueLabels.get(2);
                break;
            case 3:
                label = valueLabels.get(3);
                break;
            case 4:
                label = valueLabels.get(4);
                break;
            case 5:
                label = valueLabels.get(5);
                break;
        }

        return label;
    }

    @Override
    public String getColumnLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        StockAnalysisShortVO vo;
        // The first and last labels are pinned to the first item and to the last point. Middle
        // labels step by points.size()/(labelCount-1): with 60 points and 4 labels the step is 20,
        // so index 1 uses item 20 and index 2 uses item 40.
        if (index == 0) {
            vo = items.get(0);
        } else if (index == labelCount - 1) {
            // The last label indexes items by points.size() - 1, so items must hold at least as
            // many entries as points.
            vo = items.get(points.size() - 1);
        } else {
            // Integer division drops the remainder. With 50 points and 4 labels the step is 16, so
            // indices 1 and 2 use items 16 and 32.
            int i = points.size() / (labelCount - 1);
            vo = items.get(i * index);
        }
        return DateTimeUtils.formatTimestamp(vo.getDate(), "MM/dd");
    }

}
