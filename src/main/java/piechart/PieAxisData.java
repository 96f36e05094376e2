/*
 * Plain field-backed implementation of PieAxis with defaults for the radius scales, label angle
 * and decimals. Every setter stores its argument directly, so arrays are shared with the caller
 * rather than copied.
 */
package piechart;

import android.graphics.RectF;

import java.util.Arrays;

public class PieAxisData extends NamedPieConfig implements PieAxis {
    public float insideRadiusScale = 0.5F;
    public float outsideRadiusScale = 0.6F;
    public float offsetRadiusScale = 1.1F;
    public float startAngle = 0.0F;
    /**
     * PieChartRenderer skips the label of any non-highlighted slice whose sweep is 30 degrees or
     * less under this default.
     */
    public float minAngle = 30.0F;
    /**
     * Used as the minimum fraction digits of the percent format: 0 prints 25%, 1 prints 25.0%.
     */
    public int decimalPlaces = 0;
    /**
     * Filled by PieAngleCalculator with the cumulative end angle of each slice, for example [90,
     * 180, 360].
     */
    public float[] startAngles;
    /**
     * Read by index 0 to 2 as the outer, middle and inner bounds when a slice is drawn without
     * offset.
     */
    public RectF[] rectFs;
    /**
     * Same three-entry layout, used instead of rectFs when the renderer's useOffset flag is set.
     */
    public RectF[] offsetRectFs;
    /**
     * Together with outsideRadiusScale this sets the label radius: axisLength 200 with scale 0.6
     * puts labels at 160.
     */
    public float axisLength;

    @Override
    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public float getInsideRadiusScale() {
        return this.insideRadiusScale;
    }

    @Override
    public int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    @Override
    public RectF[] getRectFs() {
        return this.rectFs;
    }

    @Override
    public void setOutsideRadiusScale(float outsideRadius) {
        this.outsideRadiusScale = outsideRadius;
    }

    @Override
    public void setRectFs(RectF[] rectFs) {
        this.rectFs = rectFs;
    }

    @Override
    public float getOutsideRadiusScale() {
        return this.outsideRadiusScale;
    }

    @Override
    public void setMinAngle(float minAngle) {
        this.minAngle = minAngle;
    }

    @Override
    public void setOffsetRectFs(RectF[] offsetRectFs) {
        this.offsetRectFs = offsetRectFs;
    }

    @Override
    public void setAxisLength(float axisLength) {
        this.axisLength = axisLength;
    }

    @Override
    public void setOffsetRadiusScale(float offsetRadiusScale) {
        this.offsetRadiusScale = offsetRadiusScale;
    }

    @Override
    public float getOffsetRadiusScale() {
        return this.offsetRadiusScale;
    }

    @Override
    public RectF[] getOffsetRectFs() {
        return this.offsetRectFs;
    }

    @Override
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    @Override
    public void setInsideRadiusScale(float insideRadius) {
        this.insideRadiusScale = insideRadius;
    }

    @Override
    public float getStartAngle() {
        return this.startAngle;
    }

    @Override
    public float[] getStartAngles() {
        return this.startAngles;
    }

    @Override
    public void setStartAngles(float[] startAngles) {
        this.startAngles = startAngles;
    }

    @Override
    public float getAxisLength() {
        return this.axisLength;
    }

    @Override
    public float getMinAngle() {
        return this.minAngle;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for an array that was never set.
        return "PieAxisData{insideRadiusScale=" + this.insideRadiusScale + ", outsideRadiusScale=" + this.outsideRadiusScale + ", offsetRadiusScale=" + this.offsetRadiusScale + ", startAngle=" + this.startAngle + ", minAngle=" + this.minAngle + ", decimalPlaces=" + this.decimalPlaces + ", startAngles=" + Arrays.toString(this.startAngles) + ", rectFs=" + Arrays.toString(this.rectFs) + ", offsetRectFs=" + Arrays.toString(this.offsetRectFs) + ", axisLength=" + this.axisLength + "}";
    }
}
