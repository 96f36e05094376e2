/*
 * Supplies the axis labels for a five-column chart from lists pushed in through the setters, not
 * from the drawn data list, which every label method here ignores. Left labels come from
 * priceValues, right labels from changeValues with a "%" suffix, and both are formatted with the
 * precision given at construction. Column labels turn timestamps into month-day text. Until the
 * setters run, every label is empty.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

import java.util.Calendar;
import java.util.List;

public class BigChartFiveDayScaleAdapter extends CoordinateScaleAdapter{

    private List<String> priceValues         = null;
    private List<String> changeValues        = null;
    private List<Long>   timestamps          = null;

    /**
     * One Calendar shared by every getColumnLabel call; each call sets its time before reading
     * fields, so no value carries over between columns.
     */
    private Calendar     calendar            = Calendar.getInstance();
    /**
     * Stays -1 unless the precision constructor is used; handed unchanged to
     * NumberUtils.formatStringByType.
     */
    private int          precision           = -1;

    public BigChartFiveDayScaleAdapter(){
        
    }
    public BigChartFiveDayScaleAdapter(int precision){
        this.precision = precision;
    }
    @Override
    public String getLeftLabel(List list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Only even rows get a price, so with five rows the labelled ones are 0, 2 and 4 and rows
        // 1 and 3 stay blank.
        if (index % 2 == 0) {
            // A null or too-short list gives "" instead of an out-of-range read.
            if (null != priceValues && priceValues.size() > index) {
                label = NumberUtils.formatStringByType(priceValues.get(index),precision);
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
                label = NumberUtils.formatStringByType(changeValues.get(index),precision) + "%";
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
        // Only columns 0 to 4 can carry a date; any other index falls to the empty default.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                if (null!=timestamps && timestamps.size() > index) {
                    calendar.setTimeInMillis(timestamps.get(index));
                    // The int addition runs before the string join and Calendar.MONTH counts from
                    // zero, so a timestamp on 5 March gives "3-5".
                    label = calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    label = "";
                }
                break;
            }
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
    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }
}
