package cn.garnobex.androidcharts.entity;

import android.graphics.PointF;

/**
 * One point of a line: the plotted value, its time stamp (ms) and, where the value is a change
 * from a base, the raw value it came from. The chart stores the point's drawn position on it.
 */
public class DateValueEntity {

    private float value;
    private long ts;
    private double realValue;
    private PointF position;

    public DateValueEntity(float value, long ts) {
        this(value, ts, value);
    }

    public DateValueEntity(float value, long ts, double realValue) {
        this.value = value;
        this.ts = ts;
        this.realValue = realValue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public long getTs() {
        return ts;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }
}
