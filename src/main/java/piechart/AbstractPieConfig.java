package piechart;

/**
 * Shared style defaults: opaque black (-16777216 is 0xFF000000), stroke 1, text size 30 and labels
 * shown; showLabel has no setter here.
 */
public abstract class AbstractPieConfig implements PieStyle {
    public int color = -16777216;
    public float strokeWidth = 1.0F;
    public float textSize = 30.0F;
    public boolean showLabel = true;

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public boolean isShowLabel() {
        return this.showLabel;
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getTextSize() {
        return this.textSize;
    }
}
