package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

/**
 * Axis labels for the before/after-market chart: prices on the left, percent change on the right
 * (every other line), and the session's clock times at the bottom.
 */
public class PreMarketAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> left = null;
    private List<String> right = null;
    private boolean marketBefore;
    /**
     * Stock type handed to MarketUtils.formatPriceString for the labels.
     */
    private int stockType = -1;

    public PreMarketAdapter(int type) {
        this.stockType = type;
    }

    public void setMarketBefore(boolean marketBefore) {
        this.marketBefore = marketBefore;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    @Override
    public String getYLeftScaleString(List list, int itemLength, int height, int position, int count) {
        if (position % 2 == 0 && left != null && left.size() > position) {
            return MarketUtils.formatPriceString(left.get(position), stockType);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List list, int itemLength, int height, int position, int count) {
        if (position % 2 == 0 && right != null && right.size() > position) {
            return MarketUtils.formatPriceString(right.get(position), stockType) + "%";
        }
        return "";
    }

    /**
     * Before market: 04:00 to 09:30 (six marks); after market: 16:00 to 20:00 (five marks).
     */
    @Override
    public String getXBottomScaleString(List list, int itemLength, int width, int position, int count) {
        switch (position) {
            case 0:
                return marketBefore ? "04:00" : "16:00";
            case 1:
                return marketBefore ? "05:30" : "17:00";
            case 2:
                return marketBefore ? "06:30" : "18:00";
            case 3:
                return marketBefore ? "07:30" : "19:00";
            case 4:
                return marketBefore ? "08:30" : "20:00";
            case 5:
                return marketBefore ? "09:30" : "";
            default:
                return "";
        }
    }
}
