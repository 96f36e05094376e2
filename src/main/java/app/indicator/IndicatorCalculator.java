/*
 * Generic contract for an indicator computation. It returns a possibly null T for one index of a
 * copy-on-write candle list, and also exposes a name, a minimum count and a state reset.
 */
package app.indicator;

import java.util.concurrent.CopyOnWriteArrayList;

import app.chart.model.CandleData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 技术指标计算接口
 */
public interface IndicatorCalculator<T> {

    /**
     * 指标名称
     */
    @NotNull
    String getName();

    /**
     * 计算指标值
     */
    @Nullable
    T calculate(
            @NotNull CopyOnWriteArrayList<? extends CandleData> dataList,
            int index);

    int getMinCount();

    /**
     * 重置状态
     */
    public void reset();
}
