/*
 * Geometry and formatting contract for a pie, on top of named style. PieAngleCalculator writes
 * startAngles. PieChartRenderer reads the rectangles, axisLength, outsideRadiusScale, startAngle,
 * minAngle and decimalPlaces.
 */
package piechart;

import android.graphics.RectF;

public abstract interface PieAxis extends NamedPieStyle {
  public abstract void setDecimalPlaces(int decimalPlaces);

  public abstract float getInsideRadiusScale();

  public abstract int getDecimalPlaces();

  /**
   * PieChartRenderer reads entries 0, 1 and 2 as outer, middle and inner arc bounds, so the array
   * needs at least three.
   */
  public abstract RectF[] getRectFs();

  public abstract void setOutsideRadiusScale(float outsideRadiusScale);

  public abstract void setRectFs(RectF[] rectFs);

  public abstract float getOutsideRadiusScale();

  public abstract void setMinAngle(float minAngle);

  public abstract void setOffsetRectFs(RectF[] offsetRectFs);

  public abstract void setAxisLength(float axisLength);

  public abstract void setOffsetRadiusScale(float offsetRadiusScale);

  public abstract float getOffsetRadiusScale();

  public abstract RectF[] getOffsetRectFs();

  public abstract void setStartAngle(float startAngle);

  public abstract void setInsideRadiusScale(float insideRadiusScale);

  public abstract float getStartAngle();

  public abstract float[] getStartAngles();

  public abstract void setStartAngles(float[] startAngles);

  public abstract float getAxisLength();

  public abstract float getMinAngle();
}
