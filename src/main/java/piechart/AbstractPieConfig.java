/*
 * Base style holder that keeps color, stroke width, text size and label visibility in public
 * fields and exposes them through PieStyle accessors.
 */
package piechart;

import android.graphics.Color;

/**
 * Shared style defaults: opaque black, stroke 1, text size 30 and labels shown; showLabel has no
 * setter here.
 */
public abstract class AbstractPieConfig implements PieStyle {
    public int color = Color.BLACK;
    public float strokeWidth = 1.0F;
    /**
     * PieChartRenderer copies the axis text size, color and stroke width into its label paint only
     * in its constructor, so later changes do not reach an existing renderer.
     */
    public float textSize = 30.0F;
    public boolean showLabel = true;

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public boolean isShowLabel() {
        return this.showLabel;
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getTextSize() {
        return this.textSize;
    }
}
