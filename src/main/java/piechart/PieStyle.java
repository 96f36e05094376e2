/*
 * Style accessors shared by axis and slice. PieChartRenderer fills each slice with its own color
 * and builds the label paint from the axis values.
 */
package piechart;

public abstract interface PieStyle {
  public abstract void setStrokeWidth(float strokeWidth);

  public abstract float getStrokeWidth();

  public abstract int getColor();

  public abstract boolean isShowLabel();

  public abstract void setTextSize(float textSize);

  public abstract void setColor(int color);

  public abstract float getTextSize();
}
