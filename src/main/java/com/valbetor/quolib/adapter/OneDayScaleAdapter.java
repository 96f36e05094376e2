package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

/**
 * Axis labels of the one-day time-sharing: the session's open, midday and close times at the
 * bottom, prices on the left and their change from the close on the right (every other line).
 * Types 201 and 202 are a US stock's pre- and after-market sessions.
 */
public class OneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> left = null;
    private List<String> right = null;
    private int stockType = -1;

    public OneDayScaleAdapter(int type) {
        this.stockType = type;
    }

    public OneDayScaleAdapter() {
    }

    /** Open, middle and close labels of the stock's session. */
    protected String[] sessionLabels() {
        if (stockType == 201) {
            return new String[]{"04:00", "06:45", "09:30"};
        } else if (stockType == 202) {
            return new String[]{"16:00", "18:00", "20:00"};
        } else if (MarketUtils.isStockUs(stockType)) {
            return new String[]{"09:30", "12:45", "16:00"};
        } else if (MarketUtils.isStockA(stockType)) {
            return new String[]{"09:30", "11:30/13:00", "15:00"};
        }
        return new String[]{"09:30", "12:00/13:00", "16:00"};
    }

    @Override
    public String getXBottomScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        String[] labels = sessionLabels();
        if (position == 0) {
            return labels[0];
        } else if (position == scaleNums - 1) {
            return labels[2];
        } else if (position == (scaleNums - 1) / 2) {
            return labels[1];
        }
        return "";
    }

    @Override
    public String getYLeftScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        if (position % 2 == 0 && left != null && left.size() > position) {
            return MarketUtils.formatPriceString(left.get(position), stockType);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        if (position % 2 == 0 && right != null && right.size() > position) {
            return MarketUtils.formatPriceString(right.get(position), stockType) + "%";
        }
        return "";
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }
}
