package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.utils.MarketUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Axis labels of the candle charts: prices on the left (every other line, none on the right) and
 * at the bottom the date of the candle under each vertical line, read from the presenter.
 */
public class KScaleAdapter extends Coordinates.CoordinateScaleAdapter<CandleLine.CandleLineBean> {

    protected final KLinePresenter presenter;
    protected int stockType;
    private List<String> left = null;

    public KScaleAdapter(int stockType, KLinePresenter presenter) {
        this.stockType = stockType;
        this.presenter = presenter;
    }

    protected String datePattern() {
        return "yyyy/MM/dd";
    }

    /** The time of the candle at the index, or 0 when there is none. */
    protected long timeAt(int index) {
        CandleLine.CandleLineBean candle = presenter.getCandleDataByIndex(index);
        return candle == null ? 0 : candle.getTimeMills();
    }

    @Override
    public String getXBottomScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        int step = scaleNums > 1 ? showPointNums / (scaleNums - 1) : 0;
        int index = drawPointIndex + position * step;
        if (position == scaleNums - 1) {
            index = drawPointIndex + showPointNums - 1;
        }
        long time = timeAt(index);
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat(datePattern(), Locale.getDefault()).format(new Date(time));
    }

    @Override
    public String getYLeftScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        if (position % 2 == 0 && left != null && left.size() > position) {
            return MarketUtils.formatPriceString(left.get(position), stockType);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<CandleLine.CandleLineBean> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        return "";
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }
}
