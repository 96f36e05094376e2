/*
 * Contract for a renderer that draws one chart area from items of type T: it takes a transform
 * matrix, reports each item's minimum and maximum so the value range can be fitted, formats values
 * and builds label text, draws a highlight at a given point, and draws its content onto a Canvas.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;

import app.chart.model.DataItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChartRender<T extends DataItem> {
    void applyMatrix(@NotNull Matrix matrix);

    void drawHighlight(boolean isMainRect, float highlightX,
                       @NotNull T data, float x, float y);

    float getMinValue(@NotNull T data);

    float getMaxValue(@NotNull T data);

    @Nullable
    String formatValue(double value);

    @Nullable
    SpannableStringBuilder getLabel(@NotNull T data);

    int getLabelCount();

    boolean isAdjustable();

    void setVisible(boolean visible);

    void reset();

    void draw(@NotNull Canvas canvas);
}
