/*
 * Three separate nullable DoubleArrayWrapper slots, Ma, AmoMa and VolMa, each with its own getter
 * and setter, so setting one leaves the others unchanged.
 */
package app.chart.model.indicator;

import app.chart.data.DoubleArrayWrapper;

import org.jetbrains.annotations.Nullable;

public interface HasMovingAverages {
    @Nullable
    DoubleArrayWrapper getMa();

    void setMa(@Nullable DoubleArrayWrapper value);

    @Nullable
    DoubleArrayWrapper getAmoMa();

    void setAmoMa(@Nullable DoubleArrayWrapper value);

    @Nullable
    DoubleArrayWrapper getVolMa();

    void setVolMa(@Nullable DoubleArrayWrapper value);
}
