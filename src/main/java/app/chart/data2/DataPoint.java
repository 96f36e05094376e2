/*
 * Holds one sample: a float value, a long time, a double scale, an index, and a screen PointF that
 * stays null until setPoint is called.
 */
package app.chart.data2;

import android.graphics.PointF;

public class DataPoint implements Indexed {
    /**
     * The constructor does not set this field, so getIndex returns 0 until this public field is
     * assigned directly.
     */
    public int index;
    public PointF point = null;
    public double scale;
    public long time;
    public float value;

    public DataPoint(float value, long time, double scale) {
        this.value = value;
        this.time = time;
        this.scale = scale;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    public float getValue() {
        return this.value;
    }

    public long getTime() {
        return this.time;
    }

    public PointF getPoint() {
        return this.point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }
}
