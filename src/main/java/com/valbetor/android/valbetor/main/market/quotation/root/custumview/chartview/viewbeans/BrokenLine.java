/*
 * Draws one line series from a list of numeric strings, showing a window of visibleCount values
 * starting at startIndex inside the plot area and value range kept by the ViewContainer base
 * class. drawChart maps each value in the window to a column center and a height between yMin and
 * yMax, builds the line path and an optional gradient fill path, then reports the window to the
 * attached Coordinates. handleScroll moves the window and handleZoom resizes it around the pinch
 * center; both then call updateRange, which refreshes yMin and yMax for the new window when
 * autoRange is on. Empty or "null" entries are skipped by both drawing and range scans.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:折线图表，可以放大，缩小，滑动
 */
public class BrokenLine extends ViewContainer {

    //上下文
    private Context context = null;

    //线的画笔
    private Paint linePaint = null;

    //渐变背景的画笔
    private Paint fillPaint = null;

    //是否显示渐变背景
    private boolean fillEnabled = true;

    //坐标点的值
    private List<String> values = new ArrayList<String>();

    //开始画的点索引
    private int startIndex = 0;

    //显示的点的个数
    private int visibleCount = 2;

    //最小显示的点的个数（折线的最短长度）
    private int minCount = 2;

    //本线最大显示点的个数
    private int maxCount = 0;

    //背景渐变开始颜色
    private int gradientStart = Color.WHITE;

    //背景渐变结束颜色
    private int gradientEnd = Color.BLACK;

    //是否缩放
    private boolean zooming = false;

    //最后一次缩放的距离
    private float lastPinchDistance = 0;

    //缩放中点索引
    private int pinchCenterIndex = 0;

    //是否需要自动调整线的范围
    private boolean autoRange = true;

    //背景渐变的路劲
    private Path fillPath = null;

    //线的路劲
    private Path linePath = null;

    //坐标点座标对象
    private Coordinates coordinates = null;

    //每个点占的画布宽度
    private float columnWidth = 0.0f;

    //断点索引数组
    private List<Integer> breakPoints = new ArrayList<Integer>();

    //是否点居中
    private boolean centered = false;
    
    //结束点是否居中
    private boolean endCentered = false;

    //Y轴偏移量
    private int yOffset;

    //是否主线
    private boolean primary = false;

    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    /**
     * Indexes are positions in values, not in the window; at such an index, unless it is the last
     * visible slot, the line jumps to the point instead of joining it, so the segment into that
     * point is missing while the fill still covers it.
     */
    public void setBreakPoints(List<Integer> breakPoints) {
        this.breakPoints = breakPoints;
    }

    //上次TOUCH_MOVE事件记录的x、y坐标点
    private PointF lastTouch = new PointF();

    /**
     * 折线图构造方法
     */
    public BrokenLine() {
        super();
        this.initPaints();
        this.initPaths();

    }

    /**
     * 初始化路径
     */
    private void initPaths() {
        this.fillPath = new Path();
        this.linePath = new Path();
    }

    @Override
    public void drawChart(Canvas canvas) {

        super.drawChart(canvas);
        // Any exception here, including the size check below or a value parseFloat cannot read, is
        // printed and ends drawing for this frame.
        try {

            if (this.isShow) {
                //检查范围
                this.checkRange();

                // Width 400, left margin 40 and 9 visible points give 40 px per column.
                this.columnWidth = (this.coordinateWidth - this.coordinateMarginLeft) / this.visibleCount;//画布宽度/显示点的个数=每个点占的画布宽度

                this.fillPath.reset();
                this.linePath.reset();
                boolean pathStarted = false;
                PointF currentPosition = null;

                boolean hasEndPoint = false;// 是否已经画过结束点
                // 循环画点
                for (int i = 0; i < this.visibleCount && i < this.values.size(); i++) {
                    // The window may run past the end of values; those slots are skipped.
                    if (this.startIndex + i <= this.values.size() - 1) {

                        // 如果这个值是null，那么就不画
                        if (TextUtils.isEmpty(this.values.get(this.startIndex + i))
                                || TextUtils.equals(this.values.get(this.startIndex + i), "null")) {
                            continue;
                        }

                        //计算点的坐标
                        currentPosition = this.calcPoint(this.startIndex + i, i);

                        // 预防不正常的 null值 取值过来是个0，看着会比较奇怪
                        if (currentPosition.x == 0 && currentPosition.y == 0) {
                            // A point at exactly (0,0), which calcPoint also returns for an index
                            // past the list, is dropped.
                            continue;
                        }

                        // On the first drawn point, centered starts the line and fill half a
                        // column to its left, so the first segment is a flat stub up to the point;
                        // the fill begins at the bottom edge (coordinateHeight) and rises to that
                        // height.
                        if (!pathStarted) {
                            float left = this.centered ? (currentPosition.x - this.columnWidth / 2) : (currentPosition.x);
                            this.linePath.moveTo(left, currentPosition.y);
                            if (this.fillEnabled) {
                                this.fillPath.moveTo(left, this.coordinateHeight);// 从最底部画一条线，直到预计的起始点
                                this.fillPath.lineTo(left, currentPosition.y);
                            }
                            pathStarted = true;
                        }

                        // 最后一个点，如果是结束点居中的话，那么点要挪到另外一边
                        if (i == this.visibleCount - 1) {
                            // Only the last window slot gets this shift, so if that slot is
                            // skipped no point is moved; this slot also adds nothing to the fill
                            // path, whose closing step below uses it instead.
                            float x = this.endCentered ? (currentPosition.x + this.columnWidth / 2) : currentPosition.x;
                            this.linePath.lineTo(x, currentPosition.y);
                            hasEndPoint = true;
                        } else {
                            if (this.breakPoints != null && this.breakPoints.contains(this.startIndex + i)) {
                                this.linePath.moveTo(currentPosition.x, currentPosition.y);
                            } else {
                                this.linePath.lineTo(currentPosition.x, currentPosition.y);
                            }
                            if (this.fillEnabled)
                                this.fillPath.lineTo(currentPosition.x, currentPosition.y);
                        }

                    }
                }

                // The fill closes along the last drawn point: across to its x (half a column
                // further right if the end slot was drawn with endCentered), down to the bottom
                // edge, then back to the start.
                if (this.fillEnabled && currentPosition != null) {
                    // 如果以居中为结束点，并且已经画过结束点，那么x坐标右移半个点宽
                    float currentX = ((this.endCentered && hasEndPoint)) ? (currentPosition.x + this.columnWidth / 2) : (currentPosition.x);
                    this.fillPath.lineTo(currentX, currentPosition.y);
                    this.fillPath.lineTo(currentX, this.coordinateHeight);
                    this.fillPath.close();
                    canvas.drawPath(this.fillPath, this.fillPaint);
                }
                canvas.drawPath(this.linePath, this.linePaint);
                this.notifyCoordinates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算点坐标
     */
    private PointF calcPoint(int index, int i) {
        // Example: columnWidth 40, left margin 40, yMin 10, yMax 20, height 200, yOffset 0; value
        // 15 in slot 0 gives x = 0 + 20 + 40 = 60 and y = (1 - 0.5) * 200 = 100. Larger values sit
        // higher, since y grows downward.
        PointF point = new PointF();
        if (this.values.size() - 1 >= index) {
            String value = this.values.get(index);//得到值
            //点的y坐标=(1-((值-坐标中的min)/坐标范围))* 画布的高度
            point.set(i * this.columnWidth + this.columnWidth / 2 + this.coordinateMarginLeft,
                    (1 - ((Float.parseFloat(value) - this.yMin) / (this.yMax - this.yMin))) * this.coordinateHeight + yOffset);
        }
        return point;
    }

    /**
     * 设置折现颜色
     */
    public void setLineColor(int color) {
        this.linePaint.setColor(color);
    }

    /**
     * 设置渐变颜色
     */
    public void setFillColors(int gradientStart, int gradientEnd, int alpha) {
        // The colors take effect only when updateGradient next builds the shader; the alpha is
        // applied to the paint at once, and the call also turns the fill back on.
        this.fillEnabled = true;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.fillPaint.setAlpha(alpha);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Style.STROKE);
        this.linePaint.setStrokeWidth(1.5f);
        this.linePaint.setColor(Color.BLACK);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setStyle(Style.FILL);
    }

    /**
     * 检查范围，最大范围宽度和高度必须大于零
     */
    private void checkRange() {
        // These throw inside drawChart's try, so a chart with no size yet draws nothing.
        if (this.coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (this.coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void handleScroll(MotionEvent event) {
        // While a pinch is active, one-finger moves are ignored.
        if (!this.zooming) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    this.lastTouch.x = event.getX();
                    this.lastTouch.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    // A positive delta means the finger moved left, which moves the window toward
                    // later values. Example: moving from x 300 to 240 gives delta 60 and a step of
                    // 6 indexes; a 3 px move does nothing, and any move of 5 to 19 px steps by 1.
                    float tempSpeed = this.lastTouch.x - event.getX();
                    int speed = ((int) (Math.abs(tempSpeed))) / 10;
                    speed = speed >= 1 ? speed : 1;
                    if (Math.abs(tempSpeed) >= 5) {
                        this.scrollBy(tempSpeed, speed);
                        this.updateRange();
                        // lastTouch moves only with a scroll, so moves under 5 px add up.
                        this.lastTouch.x = event.getX();
                        this.lastTouch.y = event.getY();
                    }
                    break;
            }
        }
    }

    /**
     * 滑动线
     */
    private void scrollBy(float delta, int speed) {

        if (delta > 0) {//向左
            // A forward step happens only while the window ends before the last value; both
            // directions are then clamped to 0..size - visibleCount. Example: 100 values, 20
            // visible, start 78, step 6: 78 + 20 ≤ 99, so start becomes 84 and is clamped to 80.
            if (this.startIndex + this.visibleCount <= this.values.size() - 1) {
                this.startIndex += 1 * speed;
            }
        } else if (delta < 0) {//向右
            if (this.startIndex > 0) {
                this.startIndex -= 1 * speed;
            }
        }

        this.startIndex = this.startIndex >= this.values.size() - this.visibleCount ? this.values.size() - this.visibleCount : this.startIndex;
        // When values holds fewer than visibleCount entries, size - visibleCount is negative and
        // this pins startIndex to 0.
        this.startIndex = this.startIndex < 0 ? 0 : this.startIndex;
    }

    @Override
    public void handleZoom(MotionEvent event) {
        // Masking drops the pointer index, so ACTION_POINTER_DOWN matches any extra finger.
        // zooming is cleared only on ACTION_UP, when the last finger lifts, so scrolling stays
        // blocked until then.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN://第二个手指按下
                this.zooming = true;
                this.pinchCenterIndex = this.pointerCenter(event);
                this.lastPinchDistance = pointerDistance(event);
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (event.getPointerCount() >= 2) {
                    // A change of at least 10 px in finger spread since the last applied step
                    // zooms: a narrower spread shows more points, a wider one fewer. The step is
                    // the change over 10, at least 1, so widening by 25 px calls zoomIn(2).
                    float tempSpeed = pointerDistance(event) - this.lastPinchDistance;
                    int speed = ((int) (Math.abs(tempSpeed))) / 10;
                    speed = speed >= 1 ? speed : 1;
                    if (Math.abs(tempSpeed) >= 10) {
                        this.lastPinchDistance = pointerDistance(event);
                        if (tempSpeed < 0) {
                            this.zoomOut(speed);
                        } else {
                            this.zoomIn(speed);
                        }
                        this.updateRange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.zooming = false;
                break;
        }
    }

    /**
     * 通知和设置坐标点属性
     */
    private void notifyCoordinates() {
        if (this.coordinates != null) {
            this.coordinates.setDataStart(this.startIndex);
            this.coordinates.setDataEnd(this.visibleCount);
        }
    }

    private void updateRange() {
        // With autoRange off, yMin and yMax stay as set elsewhere while scrolling and zooming; a
        // range calculator receives the window as start and count.
        if (this.autoRange) {
            if (this.rangeCalculator != null) {
                this.yMax = this.rangeCalculator.getMax(this.startIndex, this.visibleCount);
                this.yMin = this.rangeCalculator.getMin(this.startIndex, this.visibleCount);
            } else {
                //值为空的情况不修改
                if (this.values.size() > this.startIndex) {

                    // Without a range calculator, the first visible value seeds both bounds even
                    // if it is not positive. Later values lower the minimum only when above 0.
                    // Like draw, this scan skips empty or "null" entries.
                    float curMin = Float.NaN;
                    float curMax = Float.NaN;

                    for (int i = this.startIndex; i < this.startIndex + this.visibleCount; i++) {
                        if (i >= this.values.size()) {
                            break;
                        }
                        if (TextUtils.isEmpty(this.values.get(i)) || TextUtils.equals(this.values.get(i), "null")) {
                            continue;
                        }

                        // Example: visible values 5, -1, 3, 8 seed both bounds at 5, reject -1 as
                        // not positive, lower the minimum to 3 and raise the maximum to 8, giving
                        // yMin 3 and yMax 8.
                        float value = Float.parseFloat(this.values.get(i));
                        if (Float.isNaN(curMin)) {
                            curMin = value;
                            curMax = value;
                            continue;
                        }

                        // 最小值大于0且小于最小值时更新，否则不更新
                        if (value < curMin && value > 0) {
                            curMin = value;
                        }

                        if (!(curMax > value)) {
                            curMax = value;
                        }
                    }

                    // If every visible entry is empty or "null", the previous bounds stay.
                    if (!Float.isNaN(curMin)) {
                        this.yMax = curMax;
                        this.yMin = curMin;
                    }
                }

            }
        }
    }

    /**
     * 放大线
     * count 放大倍数：距离越远，越放大
     */
    private boolean zoomIn(int count) {
        boolean zoomResult = false;
        // Each step removes 6 points and moves the start 3 forward, keeping the window around its
        // middle. Example: 60 visible, start 20, step 2, pinch center 50 gives 48 visible from 26;
        // 26 + 48 = 74 still reaches 50, so no extra shift. A start at or past the pinch center is
        // then pulled back to center - 3 and raised to at least 0.
        if (this.visibleCount > this.minCount) {
            this.visibleCount -= 6 * (count);
            this.startIndex += 3 * (count);
            // If the smaller window now ends before the pinch center, the start moves another 6
            // per step toward it.
            if (this.startIndex + this.visibleCount < this.pinchCenterIndex) {
                this.startIndex += 6 * (count);
            }
            this.visibleCount = this.visibleCount < this.minCount ? this.minCount : this.visibleCount;
            this.startIndex = this.startIndex >= this.pinchCenterIndex ? this.pinchCenterIndex - 3 : this.startIndex;
            this.startIndex = this.startIndex < 0 ? 0 : this.startIndex;
            zoomResult = true;
        } else {
            // Already at the minimum: the count is pinned to minCount and false is returned.
            this.visibleCount = this.minCount;
        }
        return zoomResult;
    }

    /**
     * 缩小线
     * count 缩小倍数：距离越远,缩小越多
     */
    private boolean zoomOut(int count) {
        boolean zoomResult = false;
        if (this.visibleCount < this.maxCount) {
            // Each step adds 6 points, capped at maxCount. The start moves 3 back, then is clamped
            // to at most size - visibleCount and at least 0.
            this.visibleCount += 6 * (count);
            this.startIndex -= 3 * (count);
            this.visibleCount = this.visibleCount > this.maxCount ? this.maxCount : this.visibleCount;

            this.startIndex = this.startIndex >= this.values.size() - this.visibleCount ? this.values.size() - this.visibleCount : this.startIndex;
            this.startIndex = this.startIndex < 0 ? 0 : this.startIndex;
            zoomResult = true;
        } else {
            // At or above maxCount the count is pinned to maxCount and false is returned.
            this.visibleCount = this.maxCount;
        }
        return zoomResult;
    }

    /**
     * 计算两指之间的距离
     */
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算两指中点对应的数据索引
     */
    private int pointerCenter(MotionEvent event) {
        float minX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float maxX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        // Maps screen x to a window slot by x * visibleCount / coordinateWidth. Example: width
        // 400, 20 visible, fingers at 100 and 300 give slots 5 and 15, center 10, plus startIndex.
        int minIndex = (int) (minX * this.visibleCount / this.coordinateWidth);
        int maxIndex = (int) (maxX * this.visibleCount / this.coordinateWidth);
        return minIndex + (maxIndex - minIndex) / 2 + this.startIndex;
    }

    @Override
    public void updateGradient(float innerHeight) {
        super.updateGradient(innerHeight);
        // The gradient runs top to bottom over innerHeight from gradientStart to gradientEnd and
        // mirrors beyond it; the fill has no gradient until this has been called.
        Shader shader = new LinearGradient(0, 0, 0, innerHeight, this.gradientStart, this.gradientEnd, Shader.TileMode.MIRROR);
        this.fillPaint.setShader(shader);
    }

    @Override
    public void setChartWidth(float chartWidth) {
        super.setChartWidth(chartWidth);
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        // The list is stored as given, so later changes by the caller show on the next draw;
        // getValues and getDataList return this same list.
        this.values = values;
    }

    /**
     * setFilled and setFill both forward here.
     */
    public void setFillEnabled(boolean fill) {
        fillEnabled = fill;
    }

    public void setFilled(boolean fill) {
        setFillEnabled(fill);
    }

    public void setFill(boolean fill) {
        setFillEnabled(fill);
    }

    public List<String> getDataList() {
        return getValues();
    }

    public void setDataList(List<String> values) {
        setValues(values);
    }

    public void setDrawIndex(int startIndex) {
        setStartIndex(startIndex);
    }

    public void setBottomOffset(int offset) {
        setYOffset(offset);
    }

    /**
     * A dashed line (4 px on, 4 px off) or a solid one.
     */
    public void setDashed(boolean dashed) {
        this.linePaint.setPathEffect(dashed ? new DashPathEffect(new float[]{4, 4}, 0) : null);
    }

    /**
     * Whether this is one of the chart's main lines rather than a reference line.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isPrimary() {
        return primary;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * No clamping here; a start past the data just leaves empty slots when drawn.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setMinCount(int count) {
        this.minCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Also resets visibleCount to the full count, undoing any zoom; zoomOut never goes above this
     * value.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        this.visibleCount = this.maxCount;
    }

    public void setAutoRange(boolean b) {
        autoRange = b;
    }

    @Override
    public float getColumnWidth() {
        return this.columnWidth;
    }
}
