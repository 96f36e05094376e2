package com.valbetor.android.valbetor.common.root.widget.gestural_shpae;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 gesture pattern pad. The finger joins dots; each dot joined is reported with
 * onPatternCellAdded and the finished pattern with onPatternDetected. setDisplayMode(Wrong) shows
 * the last pattern in red until clearPattern.
 */
public class GesturalShapeView extends View {

    /**
     * One dot of the pad: row and column from 0 to 2.
     */
    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private static final int SIZE = 3;
    private final List<Cell> pattern = new ArrayList<>(SIZE * SIZE);
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inProgress;
    private float touchX = -1;
    private float touchY = -1;
    private int normalColor = Color.rgb(200, 200, 200);
    private int selectedColor = Color.rgb(66, 145, 241);
    private int wrongColor = Color.rgb(255, 56, 56);

    public GesturalShapeView(Context context) {
        this(context, null);
    }

    public GesturalShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public List<Cell> getPattern() {
        return Collections.unmodifiableList(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(w, h);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = w;
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    private Cell hitCell(float x, float y) {
        float size = cellSize();
        float radius = size * 0.35f;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // a dot lying exactly between the last one and this one is joined on the way
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.getRow() - last.getRow();
            int dc = cell.getColumn() - last.getColumn();
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                int mr = last.getRow() + dr / 2;
                int mc = last.getColumn() + dc / 2;
                if (!selected[mr][mc]) {
                    selected[mr][mc] = true;
                    pattern.add(new Cell(mr, mc));
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!inProgress) {
                    return false;
                }
                Cell cell = hitCell(x, y);
                if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!inProgress) {
                    return false;
                }
                inProgress = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int activeColor = displayMode == DisplayMode.Wrong ? wrongColor : selectedColor;
        if (!pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Cell c = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(c.getColumn()), centerY(c.getRow()));
                } else {
                    path.lineTo(centerX(c.getColumn()), centerY(c.getRow()));
                }
            }
            if (inProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(activeColor);
            canvas.drawPath(path, linePaint);
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? activeColor : normalColor);
                canvas.drawCircle(centerX(c), centerY(r), size * (on ? 0.14f : 0.1f), dotPaint);
            }
        }
    }
}
