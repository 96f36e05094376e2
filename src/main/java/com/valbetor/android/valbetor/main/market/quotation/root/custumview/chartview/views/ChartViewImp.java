package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart area: draws its grid (Coordinates), then its elements in the order they were added,
 * then the cross line on top. Touches are passed to the elements by the view that holds it.
 */
public class ChartViewImp extends View {

    private Coordinates coordinates = null;
    private CrossLine crossLine = null;
    private final List<ViewContainer> children = new ArrayList<>();

    private int bgColor = Color.TRANSPARENT;
    private boolean hasBottomScale = true;
    private float margin = 0;

    /**
     * While the snapshot is on, the grid and the elements are drawn once into a bitmap that is
     * reused until the snapshot is turned off; only the cross line is drawn anew.
     */
    private boolean snapshot = false;
    private Bitmap snapshotBitmap = null;

    public ChartViewImp(Context context) {
        super(context);
        init(context);
    }

    public ChartViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        coordinates = new Coordinates(context);
        crossLine = new CrossLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float areaHeight = hasBottomScale ? height - coordinates.getLabelHeight() : height;
        if (snapshot) {
            if (snapshotBitmap == null || snapshotBitmap.getWidth() != width || snapshotBitmap.getHeight() != height) {
                snapshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawChart(new Canvas(snapshotBitmap), width, areaHeight);
            }
            canvas.drawBitmap(snapshotBitmap, 0, 0, null);
        } else {
            drawChart(canvas, width, areaHeight);
        }
        crossLine.setChartWidth(width);
        crossLine.updateGradient(areaHeight);
        crossLine.draw(canvas);
    }

    private void drawChart(Canvas canvas, float width, float areaHeight) {
        if (bgColor != Color.TRANSPARENT) {
            canvas.drawColor(bgColor);
        }
        coordinates.setChartWidth(width);
        coordinates.updateGradient(areaHeight);
        coordinates.draw(canvas);
        for (ViewContainer child : new ArrayList<>(children)) {
            child.setChartWidth(width);
            child.updateGradient(areaHeight);
            child.draw(canvas);
        }
    }

    public void addChild(ViewContainer child) {
        if (child == null) {
            return;
        }
        child.setCoordinates(coordinates);
        if (margin != 0) {
            child.setMarginLeft(margin);
        }
        children.add(child);
        refresh();
    }

    public void addContainer(ViewContainer child) {
        addChild(child);
    }

    public void clearChildren() {
        children.clear();
        refresh();
    }

    public void removeAllContainers() {
        clearChildren();
    }

    public List<ViewContainer> getChildren() {
        return children;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        if (coordinates == null) {
            return;
        }
        this.coordinates = coordinates;
        if (margin != 0) {
            coordinates.setMarginLeft(margin);
        }
        for (ViewContainer child : children) {
            child.setCoordinates(coordinates);
        }
        refresh();
    }

    public CrossLine getCrossLine() {
        return crossLine;
    }

    public void setCrossLine(CrossLine crossLine) {
        if (crossLine == null) {
            return;
        }
        this.crossLine = crossLine;
        if (margin != 0) {
            crossLine.setMarginLeft(margin);
        }
        refresh();
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        coordinates.setScaleAdapter(adapter);
        refresh();
    }

    public void setCoordinateDataList(List dataList) {
        coordinates.setData(dataList);
        refresh();
    }

    /**
     * Number of vertical grid lines.
     */
    public void setCoordinateLongitudeNum(int num) {
        coordinates.setColumnCount(num);
        refresh();
    }

    /**
     * Number of horizontal grid lines.
     */
    public void setCoordinateLatitudeNum(int num) {
        coordinates.setRowCount(num);
        refresh();
    }

    public void setCoordinateLineColor(int color) {
        coordinates.setVerticalLineColor(color);
        coordinates.setHorizontalLineColor(color);
        refresh();
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        coordinates.setVerticalPathEffect(effect);
        coordinates.setHorizontalPathEffect(effect);
        refresh();
    }

    public void setLeftTextColor(int color) {
        coordinates.setLeftLabelColor(color);
        refresh();
    }

    public void setLeftTextSize(float size) {
        coordinates.setLeftLabelTextSize(size);
        refresh();
    }

    public void setRightTextColor(int color) {
        coordinates.setRightLabelColor(color);
        refresh();
    }

    public void setRightTextSize(float size) {
        coordinates.setRightLabelTextSize(size);
        refresh();
    }

    public void setBottomTextColor(int color) {
        coordinates.setColumnLabelColor(color);
        refresh();
    }

    public void setBottomTextSize(float size) {
        coordinates.setColumnLabelTextSize(size);
        refresh();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        refresh();
    }

    /**
     * Whether a band is kept under the area for the column labels.
     */
    public void setHasBottomScaleBlack(boolean hasBottomScale) {
        this.hasBottomScale = hasBottomScale;
        refresh();
    }

    /**
     * Space kept free at the left of the grid, the elements and the cross line.
     */
    public void setMargin(float margin) {
        this.margin = margin;
        coordinates.setMarginLeft(margin);
        crossLine.setMarginLeft(margin);
        for (ViewContainer child : children) {
            child.setMarginLeft(margin);
        }
        refresh();
    }

    /**
     * Range shown by every element and the cross line.
     */
    public void setYMax(float yMax) {
        crossLine.setYMax(yMax);
        for (ViewContainer child : children) {
            child.setYMax(yMax);
        }
        refresh();
    }

    public void setYMin(float yMin) {
        crossLine.setYMin(yMin);
        for (ViewContainer child : children) {
            child.setYMin(yMin);
        }
        refresh();
    }

    /**
     * Highest and lowest data values, marked by the elements that show them.
     */
    public void setDataMax(float dataMax) {
        for (ViewContainer child : children) {
            child.setDataMax(dataMax);
        }
        refresh();
    }

    public void setDataMin(float dataMin) {
        for (ViewContainer child : children) {
            child.setDataMin(dataMin);
        }
        refresh();
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public boolean isSnapshoot() {
        return isSnapshot();
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
        dropSnapshot();
        invalidate();
    }

    public void setSnapshoot(boolean snapshoot) {
        setSnapshot(snapshoot);
    }

    private void dropSnapshot() {
        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
            snapshotBitmap = null;
        }
    }

    /**
     * Drops the snapshot so the next draw shows the change.
     */
    private void refresh() {
        dropSnapshot();
        invalidate();
    }
}
