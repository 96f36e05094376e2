/*
 * Fills the axis labels of a hold-ratio chart from lists set through the setters. Rows 0 to 5 read
 * the entry at the same position from percentValues, with "%" added on the left, and from
 * labelValues on the right; other rows give "". Columns show "MM/dd" dates from holdRatios, spread
 * evenly across the drawn list passed in as NONE and formatted with
 * DateTimeUtils.formatTimestampString. All lists must be set, and long enough, before the chart
 * asks for labels.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

public class HKGTHoldChartViewAdapter extends CoordinateScaleAdapter{

    /**
     * Left-row texts; needs six entries for rows 0 to 5.
     */
    private List<String> percentValues ;
    private List<String> labelValues;
    /**
     * Column date source; at least one entry is needed for the first and last columns.
     */
    private List<StockAnalysisHKGTHoldRatioVO> holdRatios;

    public HKGTHoldChartViewAdapter(){
        percentValues = null;
        labelValues = null;
    }


    public void setPercentValues(List<String> percentValues) {
        this.percentValues = percentValues;
    }

    public void setHoldRatios(List<StockAnalysisHKGTHoldRatioVO> holdRatios) {
        this.holdRatios = holdRatios;
    }

    public void setLabelValues(List<String> labelValues) {
        this.labelValues = labelValues;
    }

    @Override
    public String getLeftLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Rows 0 to 5 map straight to list positions 0 to 5; other rows return the initial "".
        switch (index){
            case 0:{
                label = percentValues.get(0) + "%";
                break;
            }
            case 1:{
                label = percentValues.get(1) + "%";
                break;
            }
            case 2:{
                label = percentValues.get(2) + "%";
                break;
            }
            case 3:{
                label = percentValues.get(3) + "%";
                break;
            }
            case 4:{
                label = percentValues.get(4) + "%";
                break;
            }
            case 5:{
                label = percentValues.get(5) + "%";
                break;
            }
        }
        return label;
    }

    @Override
    public String getRightLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label ="";
        // Same mapping as the left labels, with no suffix.
        switch (index){
            case 0:{
                label = labelValues.get(0);
                break;
            }
            case 1:{
                label = labelValues.get(1);
                break;
            }
            case 2:{
                label = labelValues.get(2);
                break;
            }
            case 3:{
                label = labelValues.get(3);
                break;
            }
            case 4:{
                label = labelValues.get(4);
                break;
            }
            case 5:{
                label = labelValues.get(5);
                break;
            }
        }
        return label;
    }

    @Override
    public String getColumnLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        StockAnalysisHKGTHoldRatioVO holdRatioItemInfo;
        // The first column shows the first entry, and the last column the last (the shown count,
        // maxLabelCount, is 0 until a line has drawn once).
        if(index == 0){
            holdRatioItemInfo = holdRatios.get(0);
        }else if(index == originalIndex - 1){
            holdRatioItemInfo = holdRatios.get(holdRatios.size() - 1);
        }else{
            // The gap comes from the drawn list's size; e.g. 30 drawn points and originalIndex 4
            // give a gap of 10, so column 2 reads entry 20. originalIndex must be at least 2 to
            // reach here.
            int gap = NONE.size() / (originalIndex - 1); //两根柱形的间隔值
            int pos = index * gap;
            // The position is read directly, so holdRatios must be at least as long as index * gap
            // + 1 for every middle column.
            holdRatioItemInfo = holdRatios.get(pos);
        }

        // The date is passed through formatTimestampString and shown as month and day.
        return DateTimeUtils.formatTimestampString(holdRatioItemInfo.getDate(),"MM/dd");
    }
}
