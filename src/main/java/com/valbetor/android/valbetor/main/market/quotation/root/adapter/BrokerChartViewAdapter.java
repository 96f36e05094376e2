/*
 * Fills the axis labels of a hold-ratio chart from three lists set beforehand. Rows 0 to 5 take
 * the entry at the same position, from percentTexts with "%" on the left and labelTexts unchanged
 * on the right; any other row is blank. Column labels are "MM/dd" dates from holdRatios, spread
 * across the drawn list passed in as NONE. All three lists must be set before drawing: the label
 * methods read them with no null or size check.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.List;

public class BrokerChartViewAdapter extends CoordinateScaleAdapter{

    /**
     * Left-row texts; needs at least six entries once rows 0 to 5 are drawn.
     */
    private List<String> percentTexts ;
    private List<String> labelTexts ;
    /**
     * Date source for column labels; must hold at least one entry.
     */
    private List<StockAnalysisBrokerHoldRatioItemInfo> holdRatios;


    public BrokerChartViewAdapter(){
        percentTexts = null;
        labelTexts = null;
    }

    public void setHoldRatios(List<StockAnalysisBrokerHoldRatioItemInfo> holdRatios){
        this.holdRatios = holdRatios;
    }

    public void setPercentTexts(List<String> dataSet){
        percentTexts = dataSet;
    }

    public void setLabelTexts(List<String> list){
        labelTexts = list;
    }

    @Override
    public String getLeftLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Each of rows 0 to 5 reads the entry at its own position; a row outside that range
        // returns "".
        switch (index){
            case 0:{
                label = percentTexts.get(0) + "%";
                break;
            }
            case 1:{
                label = percentTexts.get(1) + "%";
                break;
            }
            case 2:{
                label = percentTexts.get(2) + "%";
                break;
            }
            case 3:{
                label = percentTexts.get(3) + "%";
                break;
            }
            case 4:{
                label = percentTexts.get(4) + "%";
                break;
            }
            case 5:{
                label = percentTexts.get(5) + "%";
                break;
            }
        }
        return label;
    }

    @Override
    public String getRightLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label ="";
        // Same row mapping as the left side, but without a suffix.
        switch (index){
            case 0:{
                label = labelTexts.get(0);
                break;
            }
            case 1:{
                label = labelTexts.get(1);
                break;
            }
            case 2:{
                label = labelTexts.get(2);
                break;
            }
            case 3:{
                label = labelTexts.get(3);
                break;
            }
            case 4:{
                label = labelTexts.get(4);
                break;
            }
            case 5:{
                label = labelTexts.get(5);
                break;
            }
        }
        return label;
    }

    @Override
    public String getColumnLabel(List NONE, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        StockAnalysisBrokerHoldRatioItemInfo holdRatioItemInfo;
        // The first and last columns are pinned to the first and the last entry (the shown count,
        // maxLabelCount, is 0 until a line has drawn once).
        if(index == 0){
            holdRatioItemInfo = holdRatios.get(0);
        }else if(index == originalIndex - 1){
            holdRatioItemInfo = holdRatios.get(holdRatios.size() - 1);
        }else{
            // The gap uses the drawn list's size, not holdRatios; e.g. 50 drawn points and
            // originalIndex 6 give a gap of 10, so column 3 reads entry 30. originalIndex must be
            // at least 2 to reach this branch.
            int gap = NONE.size() / (originalIndex - 1); //两根柱形的间隔值
            int pos = index * gap;
            // A position past the end of holdRatios falls back to the last entry.
            if(pos < holdRatios.size()){
                holdRatioItemInfo = holdRatios.get(pos);
            }else{
                holdRatioItemInfo = holdRatios.get(holdRatios.size() - 1);
            }
        }

        // The date is printed as month and day only, e.g. "03/05".
        return DateTimeUtils.formatTimestamp(holdRatioItemInfo.getDate(),"MM/dd");
    }
}
