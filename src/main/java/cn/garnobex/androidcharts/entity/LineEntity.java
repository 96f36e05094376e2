package cn.garnobex.androidcharts.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a line chart: its points, title, colours and how it is drawn. lineDisplayMode 0
 * draws the points as a line; other modes are left to the chart. baseIndex is the value the
 * points are measured against when the chart turns them into yields.
 */
public class LineEntity<T> {

    private List<T> lineData = new ArrayList<T>();
    private String title;
    private int lineColor = Color.WHITE;
    private int pointColor = Color.WHITE;
    private boolean display = true;
    private int lineDisplayMode;
    private double baseIndex;

    public LineEntity() {
    }

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public boolean isDisplay() {
        return display;
    }

    public int getLineDisplayMode() {
        return lineDisplayMode;
    }

    public void setLineDisplayMode(int lineDisplayMode) {
        this.lineDisplayMode = lineDisplayMode;
    }

    public double getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(double baseIndex) {
        this.baseIndex = baseIndex;
    }
}
