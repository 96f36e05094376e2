package com.syteria.bean;

import java.io.Serializable;

/**
 * One slice of the fund-flow circle: its label, its value as text (the slices' share of the
 * circle follows the values) and its color.
 */
public class FundCircleStatisticsBean implements Serializable {

    private String name;
    private String value;
    private int color;

    public FundCircleStatisticsBean(String name, String value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
