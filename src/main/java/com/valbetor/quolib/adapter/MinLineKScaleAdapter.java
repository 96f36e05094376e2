package com.valbetor.quolib.adapter;

import com.valbetor.quolib.presenter.KLinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels of the minute candles: hours and minutes at the bottom. Candles pushed after the load
 * bring their time through addTimeMills.
 */
public class MinLineKScaleAdapter extends KScaleAdapter {

    private final List<Long> pushedTimes = new ArrayList<>();

    public MinLineKScaleAdapter(int stockType, KLinePresenter presenter) {
        super(stockType, presenter);
    }

    public void addTimeMills(long timeMills) {
        pushedTimes.add(timeMills);
    }

    @Override
    protected String datePattern() {
        return "MM/dd HH:mm";
    }

    @Override
    protected long timeAt(int index) {
        long time = super.timeAt(index);
        if (time <= 0 && !pushedTimes.isEmpty()) {
            int start = index;
            while (start > 0 && super.timeAt(start - 1) <= 0) {
                start--;
            }
            int pos = index - start;
            if (pos < pushedTimes.size()) {
                return pushedTimes.get(pos);
            }
            return pushedTimes.get(pushedTimes.size() - 1);
        }
        return time;
    }
}
