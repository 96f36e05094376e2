package app.chart.view;

import android.graphics.Matrix;

import app.chart.model.DataItem;
import app.chart.render.ChartRender;

import com.jalravex.chart.view.DataChartGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A chart part placed in a DataChartGroup and drawn by its render.
 */
public interface ChartHost<T extends DataItem> {

    /**
     * Passing null clears the parent group.
     */
    void setMChartParent(@Nullable DataChartGroup<T> parent);

    /**
     * The entry may be null even when an index is given.
     */
    void highlightEntry(int index, @Nullable T entry);

    @NotNull
    ChartRender<T> getRender();

    void applyMatrix(@NotNull Matrix params, float scaleX, float scaleY);
}
