/*
 * One slice's data: its raw value, plus the percentage, start and sweep that PieAngleCalculator
 * fills in and PieChartRenderer reads.
 */
package piechart;

public interface PieSlice extends NamedPieStyle {
    float getSweepAngle();

    float getStartAngle();

    void setPercentage(float precent);

    float getValue();

    void setSweepAngle(float sweep);

    float getPercentage();

    void setStartAngle(float lastEndAngle);
}
