/*
 * Labels a one-day chart's axes. Left and right rows come from priceValues and changeValues set
 * beforehand, formatted with precision, the right ones with "%". Column labels are fixed time
 * strings at fixed indexes, and which columns get them is picked by
 * QuotationUtils.usesNoonBreakAxis and usesHalfPastNoonAxis applied to precision, so precision
 * drives both number formatting and the time axis layout.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;

import java.util.List;

public class BigChartOneDayScaleAdapter extends CoordinateScaleAdapter{
    private List<String> priceValues   = null;
    private List<String> changeValues  = null;

    /**
     * -1 unless set by a constructor or setPrecision.
     */
    private int          precision=-1;

    public BigChartOneDayScaleAdapter(){

    }
    public BigChartOneDayScaleAdapter(int precision){
        this.precision = precision;
    }
    @Override
    public String getLeftLabel(List list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Only even rows are labelled, and only when the list reaches that index; all other rows
        // stay "".
        if (index % 2 == 0) {
            if (null != priceValues && priceValues.size() > index) {
                label = NumberUtils.formatStringByType(priceValues.get(index), precision);
            } else {
                label = "";
            }
        } else {
            label = "";
        }
        return label;
    }
    @Override
    public String getRightLabel(List list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        if (index % 2 == 0) {
            if (null != changeValues && changeValues.size() > index) {
                label = NumberUtils.formatStringByType(changeValues.get(index), precision) + "%";
            } else {
                label = "";
            }
        } else {
            label = "";
        }
        return label;
    }
    @Override
    public String getColumnLabel(List list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Three layouts result: when neither check holds, columns 0, 2, 4 and 13 are labelled;
        // with the noon-break check, 0, 5, 11 and 13; with only the half-past-noon check, 0, 6 and
        // 13. Every other index is blank.
        switch (index) {
            case 0:
                label = "9:30";
                break;
            case 2:
                // Blank whenever either layout check holds, so the midday text here appears only
                // in the default layout.
                label = QuotationUtils.usesNoonBreakAxis(precision)||QuotationUtils.usesHalfPastNoonAxis(precision) ? "" : "11.30/13.00";
                break;
            case 5:
                label = QuotationUtils.usesNoonBreakAxis(precision) ? "12:00/13.00" : "";
                break;
            case 6:
                label = QuotationUtils.usesHalfPastNoonAxis(precision) ? "12.30" : "";
                break;
            case 11:
                label = QuotationUtils.usesNoonBreakAxis(precision) ? "16:00" : "";
                break;
            case 13:
                // Column 13 is labelled in every layout.
                label = "16:00";
                break;
            case 4:
                label = QuotationUtils.usesNoonBreakAxis(precision)||QuotationUtils.usesHalfPastNoonAxis(precision) ? "" : "15:00";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }
    public void setPriceValues(List<String> priceValues) {
        this.priceValues = priceValues;
    }

    public void setChangeValues(List<String> changeValues) {
        this.changeValues = changeValues;
    }

    /**
     * Changing precision here also changes which columns carry time labels on the next draw.
     */
    public void setPrecision(int precision){
        this.precision = precision;
    }
}
