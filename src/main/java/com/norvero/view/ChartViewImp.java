package com.norvero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.ViewContainer;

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
    private float crossMarginEnd = 0;

    /**
     * While the snapshot is open the grid and the elements are drawn once into a bitmap, which is
     * reused until the snapshot is closed; only the cross line is drawn anew.
     */
    private boolean snapshootOpen = false;
    private Bitmap snapshoot = null;

    public ChartViewImp(Context context) {
        super(context);
        init(context);
    }

    public ChartViewImp(Context context, int textColor) {
        super(context);
        init(context);
        setTextColor(textColor);
    }

    public ChartViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        coordinates = new Coordinates(context);
        crossLine = new CrossLine(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float areaHeight = hasBottomScale ? height - coordinates.getXLabelGap() : height;
        if (snapshootOpen) {
            if (snapshoot == null || snapshoot.getWidth() != width || snapshoot.getHeight() != height) {
                snapshoot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawChart(new Canvas(snapshoot), width, areaHeight);
            }
            canvas.drawBitmap(snapshoot, 0, 0, null);
        } else {
            drawChart(canvas, width, areaHeight);
        }
        crossLine.setCoordinateWidth(width - crossMarginEnd);
        crossLine.setCoordinateHeight(areaHeight);
        crossLine.draw(canvas);
    }

    private void drawChart(Canvas canvas, float width, float areaHeight) {
        if (bgColor != Color.TRANSPARENT) {
            canvas.drawColor(bgColor);
        }
        coordinates.setHasBottomScale(hasBottomScale);
        coordinates.setCoordinateWidth(width);
        coordinates.setCoordinateHeight(areaHeight);
        coordinates.draw(canvas);
        for (ViewContainer child : new ArrayList<>(children)) {
            child.setCoordinateWidth(width);
            child.setCoordinateHeight(areaHeight);
            child.draw(canvas);
        }
    }

    public void addChild(ViewContainer child) {
        if (child == null) {
            return;
        }
        child.setCoordinate(coordinates);
        if (margin != 0) {
            child.setCoordinateMarginLeft(margin);
        }
        children.add(child);
        refresh();
    }

    public void removeChild(ViewContainer child) {
        children.remove(child);
        refresh();
    }

    public void removeAllChildren() {
        children.clear();
        refresh();
    }

    public List<ViewContainer> getChildren() {
        return children;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Puts another grid in place, keeping the scale adapter and the data of the old one when the
     * new one has none.
     */
    public void setCoordinates(Coordinates coordinates) {
        if (coordinates == null) {
            return;
        }
        if (coordinates.getCoordinateScaleAdapter() == null && this.coordinates != null) {
            coordinates.setCoordinateScaleAdapter(this.coordinates.getCoordinateScaleAdapter());
            coordinates.setCoordinateDataList(this.coordinates.getCoordinateDataList());
        }
        this.coordinates = coordinates;
        if (margin != 0) {
            coordinates.setCoordinateMarginLeft(margin);
        }
        for (ViewContainer child : children) {
            child.setCoordinate(coordinates);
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
            crossLine.setCoordinateMarginLeft(margin);
        }
        refresh();
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        coordinates.setCoordinateScaleAdapter(adapter);
        refresh();
    }

    public void setCoordinateDataList(List dataList) {
        coordinates.setCoordinateDataList(dataList);
        refresh();
    }

    /**
     * Number of vertical grid lines.
     */
    public void setCoordinateLongitudeNum(int num) {
        coordinates.setLongitudeNums(num);
        refresh();
    }

    /**
     * Number of horizontal grid lines.
     */
    public void setCoordinateLatitudeNum(int num) {
        coordinates.setLatitudeNums(num);
        refresh();
    }

    public void setCoordinateLineColor(int color) {
        coordinates.setLineColor(color);
        refresh();
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        coordinates.setLineEffect(effect);
        refresh();
    }

    public void setTextColor(int color) {
        coordinates.setLeftTextColor(color);
        coordinates.setRightTextColor(color);
        coordinates.setBottomTextColor(color);
        refresh();
    }

    public void setLeftTextColor(int color) {
        coordinates.setLeftTextColor(color);
        refresh();
    }

    public void setRightTextColor(int color) {
        coordinates.setRightTextColor(color);
        refresh();
    }

    public void setBottomTextColor(int color) {
        coordinates.setBottomTextColor(color);
        refresh();
    }

    public void setLeftTextSize(float size) {
        coordinates.setLeftTextSize(size);
        refresh();
    }

    public void setRightTextSize(float size) {
        coordinates.setRightTextSize(size);
        refresh();
    }

    public void setBottomTextSize(float size) {
        coordinates.setBottomTextSize(size);
        refresh();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        refresh();
    }

    /**
     * Whether a band is kept under the area for the x labels.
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
        coordinates.setCoordinateMarginLeft(margin);
        crossLine.setCoordinateMarginLeft(margin);
        for (ViewContainer child : children) {
            child.setCoordinateMarginLeft(margin);
        }
        refresh();
    }

    /**
     * Space the cross line keeps free at the right.
     */
    public void setCrossmarginEnd(float marginEnd) {
        this.crossMarginEnd = marginEnd;
        crossLine.setCoordinateMarginEnd(marginEnd);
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
            child.setMaxDataValue(dataMax);
        }
        refresh();
    }

    public void setDataMin(float dataMin) {
        for (ViewContainer child : children) {
            child.setMinDataValue(dataMin);
        }
        refresh();
    }

    public boolean isSnapshootOpen() {
        return snapshootOpen;
    }

    public void snapshootSwitch(boolean open) {
        this.snapshootOpen = open;
        if (snapshoot != null) {
            snapshoot.recycle();
            snapshoot = null;
        }
        invalidate();
    }

    /**
     * Drops the snapshot so the next draw shows the change.
     */
    private void refresh() {
        if (snapshoot != null) {
            snapshoot.recycle();
            snapshoot = null;
        }
        invalidate();
    }
}
