/*
 * Supplies axis labels for a five-day chart. Bottom labels are the month/day of up to five
 * timestamps, left labels are prices, and right labels are percentages, both formatted for the
 * stock type. The left, right and timestamp lists are set from outside and read by position when
 * the chart asks for a label. A null list, a list that is too short, or an unlabeled position
 * yields an empty string.
 */
package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.Calendar;
import java.util.List;

public class BigChartFiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> left = null;

    private List<String> right = null;

    private List<Long> timeMills = null;

    /**
     * A single Calendar in the default time zone is reused for every bottom label.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays -1 when the no-argument constructor is used and setStockType is never called, and it
     * is passed as is to MarketUtils.formatPriceString.
     */
    private int stockType = -1;


    public BigChartFiveDayScaleAdapter(int type) {
        this.stockType = type;
    }

    public BigChartFiveDayScaleAdapter() {
    }


    @Override
    public String getXBottomScaleString(List list, int itemLength, int width, int position, int count) {
        String result = "";
        // Only positions 0 to 4 get a date. Calendar.MONTH is zero-based, so a timestamp on 5
        // March gives "3/5".
        if( position == 0 || position == 1 || position == 2 || position == 3 || position == 4){
            if ( timeMills!=null && timeMills.size()>position) {
                calendar.setTimeInMillis(timeMills.get(position));
                result = "" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
            }
            return result;
        }
        return result;
    }

    @Override
    public String getYLeftScaleString(List list, int itemLength, int height, int position, int count) {
        String result = "";
        // Only even positions are labeled. For example, position 2 with a left list of size 3
        // formats left.get(2), while the same position with a list of size 2 returns "".
        if (position % 2 == 0) {
            if ( left!=null && left.size()>position) {
                result = MarketUtils.formatPriceString(left.get(position), stockType);
            }
            return result;
        }
        return result;
    }

    @Override
    public String getYRightScaleString(List list, int itemLength, int height, int position, int count) {
        String result = "";
        if (position % 2 == 0) {
            if ( right!=null &&right.size()>position) {
                // Same even-position rule as the left axis, with "%" appended to the formatted
                // value.
                result = MarketUtils.formatPriceString(right.get(position), stockType) + "%";
            }
            return result;
        }

        return result;
    }

    public List<String> getLeft() {
        return left;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public List<String> getRight() {
        return right;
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


    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }

}
