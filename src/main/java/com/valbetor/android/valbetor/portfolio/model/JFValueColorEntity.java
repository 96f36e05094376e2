package com.valbetor.android.valbetor.portfolio.model;

/**
 * One slice of the ring chart: its value (a weight) and its colour.
 */
public class JFValueColorEntity {
    private double value;
    private int color;

    public JFValueColorEntity(double value, int color) {
        this.value = value;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
