/*
 * Supplies the axis labels for a five-column chart from values set through the setters; the drawn
 * list passed to each label method is never read. Even rows show a formatted price on the left and
 * a formatted change with "%" on the right, both using precision. Columns 0 to 4 show month-day
 * dates from timestamps. Unset or short lists give empty labels.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

import java.util.Calendar;
import java.util.List;

public class FiveDayScaleAdapter extends CoordinateScaleAdapter{

    private List<String> priceValues         = null;
    private List<String> changeValues        = null;
    private List<Long>   timestamps          = null;

    /**
     * Reused by each getColumnLabel call; its time is reset every call before fields are read.
     */
    private Calendar     calendar            = Calendar.getInstance();
    /**
     * -1 unless passed to the constructor; forwarded to the number formatter.
     */
    private int precision = -1;

    public FiveDayScaleAdapter(){
        
    }
    public FiveDayScaleAdapter(int precision){
        this.precision = precision;
    }
    @Override
    public String getLeftLabel(List list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Odd rows are always blank; e.g. five rows label only 0, 2 and 4.
        if (index % 2 == 0) {
            // The size check turns a short or missing list into "" rather than an index error.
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
        // Indexes beyond 4 fall to the default and stay blank.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                if (null!=timestamps && timestamps.size() > index) {
                    calendar.setTimeInMillis(timestamps.get(index));
                    // Arithmetic comes before concatenation and months start at 0, so 5 March
                    // prints as "3-5".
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
