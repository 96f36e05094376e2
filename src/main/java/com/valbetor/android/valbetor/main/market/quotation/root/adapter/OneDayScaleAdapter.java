/*
 * Supplies the axis labels of a one-day chart through the Coordinates.CoordinateScaleAdapter
 * callbacks. Left and right labels come from string lists set by the caller and are shown only at
 * even indices. Column labels are fixed time strings picked by index, and the QuotationUtils
 * checks on the precision field choose among their variants. Each callback reads the current
 * fields, so the setters can be called at any time before the next draw.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;

import java.util.List;

public class OneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {

    /**
     * Stays -1 when the no-argument constructor is used and setPrecision is never called. The same
     * value both formats the numbers and feeds every QuotationUtils check in getColumnLabel.
     */
    private int precision = -1;
    private List<String> primaryValues = null;
    private List<String> secondaryValues = null;

    public OneDayScaleAdapter() {
    }

    public OneDayScaleAdapter(int precision) {
        this.precision = precision;
    }

    @Override
    public String getLeftLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        String label = "";
        // Odd indices are always blank. For example, index 3 returns "" and index 4 formats
        // primaryValues.get(4).
        if (index % 2 != 0) {
            return "";
        }
        // A missing list, or one with no entry at this index, yields "" rather than an exception.
        if (primaryValues != null && primaryValues.size() > index) {
            label = NumberUtils.formatStringByType(primaryValues.get(index), precision);
        }

        return label;
    }

    @Override
    public String getRightLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        String label = "";
        if (index % 2 != 0) {
            return "";
        }
        if (secondaryValues != null && secondaryValues.size() > index) {
            // The same even-index rule applies as on the left, with "%" appended to the formatted
            // value.
            label = NumberUtils.formatStringByType(secondaryValues.get(index), precision) + "%";
        }

        return label;
    }

    @Override
    public String getColumnLabel(List points, int pointSize, int conAxisValuesSize, int index, int labelCount) {
        String label = "";
        // Indices without a case (1, 7 to 10, 12 and anything above 13) fall through with label
        // still "".
        switch (index) {
            case 0:
                label = "9:30";
                // The evening check is tested before the afternoon one, so a value for which both
                // checks are true gets "16:15".
                if (QuotationUtils.isEveningSessionMarket(precision)) {
                    label = "16:15";
                } else if (QuotationUtils.isAfternoonSessionMarket(precision)) {
                    label = "14:15";
                }
                break;
            case 2:
                label = "11:30/13:00";
                // Index 2 is blanked if any one of the four checks is true, and keeps
                // "11:30/13:00" only when all four are false.
                if (QuotationUtils.isFullDayMarket(precision) || QuotationUtils.isHalfDayMarket(precision)
                        || QuotationUtils.isEveningSessionMarket(precision) || QuotationUtils.isAfternoonSessionMarket(precision)) {
                    label = "";
                }
                break;
            case 3:
                label = "";
                if (QuotationUtils.isEveningSessionMarket(precision)) {
                    label = "18:30";
                } else if (QuotationUtils.isAfternoonSessionMarket(precision)) {
                    label = "16:30";
                }
                break;
            case 4:
                label = "15:00";
                if (QuotationUtils.isFullDayMarket(precision) || QuotationUtils.isHalfDayMarket(precision)) {
                    label = "";
                }
                break;
            case 5:
                label = "12:00/13:00";
                if (QuotationUtils.isFullDayMarket(precision)) {
                    label = "12:00/13:00";
                } else if (QuotationUtils.isHalfDayMarket(precision)) {
                    label = "12:00";
                } else {
                    // Any value for which neither the full-day nor the half-day check holds leaves
                    // index 5 blank.
                    label = "";
                }
                break;
            case 6:
                label = "";
                break;
            case 11:
                label = "";
                if (QuotationUtils.isFullDayMarket(precision)) {
                    label = "16:00";
                }
                break;
            case 13:
                // Index 13 gets "16:00" with no QuotationUtils check.
                label = "16:00";
                break;
        }

        return label;
    }

    public void setPrimaryValues(List<String> primaryValues) {
        this.primaryValues = primaryValues;
    }

    public void setSecondaryValues(List<String> secondaryValues) {
        this.secondaryValues = secondaryValues;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
