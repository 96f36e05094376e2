/*
 * Supplies axis labels for a chart's coordinate grid: prices on the left, percentage changes on
 * the right and fixed clock times along the bottom. Prices and changes come from setPrices and
 * setChanges, and setAfterHours switches between two sets of time labels.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

import java.util.List;

public class PreMarketAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> prices = null;
    private List<String> changes = null;
    private boolean afterHours;
    /**
     * Passed unchanged to NumberUtils.formatStringByType for both side labels; the no-argument
     * constructor leaves it at -1.
     */
    private int decimals = -1;

    public PreMarketAdapter() {

    }

    public PreMarketAdapter(int decimals) {
        this.decimals = decimals;
    }

    public void setAfterHours(boolean afterHours) {
        this.afterHours = afterHours;
    }

    @Override
    public String getLeftLabel(final List notes, final int top, final int bottom, final int vertical, final int virticalCount) {
        // Only even rows get a label, and the row index selects the list entry directly: with
        // three prices, rows 0 and 2 show prices.get(0) and prices.get(2) while row 1 stays blank.
        // A null or short list also gives an empty label.
        if (vertical % 2 == 0) {
            return prices != null && prices.size() > vertical ? NumberUtils.formatStringByType(prices.get(vertical), decimals) : "";
        } else {
            return "";
        }
    }

    @Override
    public String getRightLabel(final List notes, final int top, final int bottom, final int vertical, final int virticalCount) {
        if (vertical % 2 == 0) {
            return changes != null && changes.size() > vertical ? NumberUtils.formatStringByType(changes.get(vertical), decimals) + "%" : "";
        } else {
            return "";
        }

    }

    @Override
    public String getColumnLabel(final List notes, final int left,
                                 final int right, final int horizontal,
                                 final int horizontalCount) {

        // Indexes 0 to 4 have a time in both modes, index 5 only after hours, and any other index
        // gets an empty label; index 2 gives "6:30" after hours and "18:00" otherwise.
        switch (horizontal) {
            case 0:
                return afterHours ? "04:00" : "16:00";
            case 1:
                return afterHours ? "05:30" : "17:00";
            case 2:
                return afterHours ? "6:30" : "18:00";
            case 3:
                return afterHours ? "7:30" : "19:00";
            case 4:
                return afterHours ? "8:30" : "20:00";
            case 5:
                return afterHours ? "9:30" : "";

        }

        return "";
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
    }

    public void setChanges(List<String> changes) {
        this.changes = changes;
    }
}
