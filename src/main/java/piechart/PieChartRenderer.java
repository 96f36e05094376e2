/*
 * Draws one slice of a ring-style pie and its label. draw clamps the visible sweep to a progress
 * angle cp. drawSlice then cuts three wedges from the axis rectangles into a solid outer band and
 * a half-transparent inner band. drawLabels writes the percentage, plus the name when highlighted,
 * at the slice's middle angle; useOffset picks both the rectangles and the label mode.
 */
package piechart;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.text.NumberFormat;

public class PieChartRenderer extends PieRenderer {
    public Paint slicePaint = new Paint();

    public Paint labelPaint = new Paint();

    public PieAxis axis;

    public PieSlice slice;

    public Path outerPath = new Path();

    public Path middlePath = new Path();

    public Path innerPath = new Path();

    public Path fillPath = new Path();

    public Path shadowPath = new Path();

    public NumberFormat percentFormat;

    public PointF labelPoint = new PointF();

    public float currentSweep;

    public boolean useOffset = false;

    public PieChartRenderer(PieAxis axis, PieSlice slice) {
        this.axis = axis;
        this.slice = slice;

        this.slicePaint.setAntiAlias(true);
        this.slicePaint.setDither(true);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setDither(true);
        this.labelPaint.setColor(axis.getColor());
        this.labelPaint.setTextSize(axis.getTextSize());
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setStrokeWidth(axis.getStrokeWidth());

        this.percentFormat = NumberFormat.getPercentInstance();
        this.percentFormat.setMinimumFractionDigits(axis.getDecimalPlaces());
    }

    @Override
    public void draw(Canvas canvas, float cp) {
        // The visible sweep is the progress past the slice's start, capped one degree short of the
        // full sweep and floored at 0. With start 90 and sweep 90, it is 30 at cp 120, 89 at cp
        // 300 and 0 at cp 60.
        float change = Math.min(this.slice.getSweepAngle() - 1.0F, cp - this.slice.getStartAngle());
        if (change >= 0.0F) {
            this.currentSweep = Math.min(this.slice.getSweepAngle() - 1.0F, cp - this.slice.getStartAngle());
        } else {
            this.currentSweep = 0.0F;
        }

        if (this.useOffset) {
            drawSlice(canvas, this.slice.getStartAngle(), this.currentSweep, this.slice, this.axis.getOffsetRectFs()[0], this.axis.getOffsetRectFs()[1], this.axis.getOffsetRectFs()[2], this.slicePaint);
        } else {
            drawSlice(canvas, this.slice.getStartAngle(), this.currentSweep, this.slice, this.axis.getRectFs()[0], this.axis.getRectFs()[1], this.axis.getRectFs()[2], this.slicePaint);
        }
    }

    @TargetApi(19)
    public final void drawSlice(Canvas canvas, float startAngle, float sweepAngle, PieSlice slice, RectF rectF1, RectF rectF2, RectF rectF3, Paint paint) {
        this.outerPath.moveTo(0.0F, 0.0F);
        this.outerPath.arcTo(rectF1, startAngle, sweepAngle);

        this.middlePath.moveTo(0.0F, 0.0F);
        this.middlePath.arcTo(rectF2, startAngle, sweepAngle);

        this.innerPath.moveTo(0.0F, 0.0F);
        this.innerPath.arcTo(rectF3, startAngle, sweepAngle);

        // Outer wedge minus middle wedge is the band between rectF1 and rectF2 when rectF1
        // encloses rectF2; the shadow is the next band inward.
        this.fillPath.op(this.outerPath, this.middlePath, Path.Op.DIFFERENCE);
        this.shadowPath.op(this.middlePath, this.innerPath, Path.Op.DIFFERENCE);

        paint.setColor(slice.getColor());
        canvas.drawPath(this.fillPath, paint);

        // Half alpha affects only the shadow; the next setColor call restores the alpha taken from
        // the slice color.
        paint.setAlpha(128);
        canvas.drawPath(this.shadowPath, paint);

        // The paths are fields reused by every call, so without this reset the next slice would be
        // appended to this one.
        this.outerPath.reset();
        this.middlePath.reset();
        this.innerPath.reset();
        this.fillPath.reset();
        this.shadowPath.reset();
    }

    public void drawLabels(Canvas canvas, float currentSweep) {
        if (!this.axis.isShowLabel()) {
            return;
        }

        // Labels wait until progress passes the slice's midpoint: with start 90 and sweep 60,
        // nothing is drawn until the value passed in exceeds 120.
        if (currentSweep <= this.slice.getStartAngle() + this.slice.getSweepAngle() / 2.0F) {
            return;
        }

        if (this.useOffset) {
            drawLabel(canvas, this.slice, this.slice.getStartAngle() + this.axis.getStartAngle(), this.percentFormat, true);
        } else if (this.slice.getSweepAngle() > this.axis.getMinAngle()) {
            drawLabel(canvas, this.slice, this.slice.getStartAngle() + this.axis.getStartAngle(), this.percentFormat, false);
        }
    }

    public final void drawLabel(Canvas canvas, PieSlice s, float startAngle, NumberFormat pf, boolean isHighlight) {
        double radian = Math.toRadians(s.getSweepAngle() / 2.0F + startAngle);
        double radian1 = Math.toRadians(startAngle + s.getSweepAngle() / 2.0F);

        // Both radians hold the same angle. The radius lies halfway between axisLength times
        // outsideRadiusScale and axisLength: 200 with 0.6 gives 160, and at 45 degrees both x and
        // y truncate to 113.
        int lineX = (int) (Math.cos(radian) * this.axis.getAxisLength() * (this.axis.getOutsideRadiusScale() + 1.0F) / 2.0D);
        int lineY = (int) (Math.sin(radian1) * this.axis.getAxisLength() * (this.axis.getOutsideRadiusScale() + 1.0F) / 2.0D);

        this.labelPoint.x = lineX;
        this.labelPoint.y = lineY;

        String[] textArr = new String[]{pf.format(s.getPercentage()) + ""};
        if (isHighlight) {
            // String concatenation turns a null name into the text null.
            textArr = new String[]{s.getName() + "", pf.format(s.getPercentage())};
        }

        drawMultiLine(textArr, this.labelPaint, canvas, this.labelPoint, Paint.Align.CENTER);
    }

    public void setUseOffset(boolean useOffset) {
        this.useOffset = useOffset;
    }
}
