/*
 * Splits 360 degrees among slices in proportion to their values. It writes each slice's
 * percentage, start and sweep, then hands the running end angles to the axis.
 */
package piechart;

import java.util.ArrayList;

public class PieAngleCalculator {
    public PieAxis axis;

    public float[] angles;

    public PieAngleCalculator(PieAxis axis) {
        this.axis = axis;
    }

    public void computeAngles(ArrayList<PieSlice> slices) {

        // A null or empty list returns at once, leaving both angles and the axis unchanged.
        if ((slices == null) || (slices.size() == 0)) {
            return;
        }

        float lastEndAngle = 0.0F;
        this.angles = new float[slices.size()];

        float total = 0.0F;

        for (int i = 0; i < slices.size(); i++) {
            total += slices.get(i)
                           .getValue();
        }

        // For values 1, 1 and 2 (total 4), the sweeps are 90, 90 and 180, the starts 0, 90 and
        // 180, and angles ends as [90, 180, 360]. A zero total makes each 0/0 percentage NaN.
        for (int i = 0; i < this.angles.length; i++) {
            PieSlice slice = slices.get(i);
            float value = slice.getValue();
            float precent = value / total;
            float sweep = 360.0F * precent;
            slice.setPercentage(precent);
            slice.setSweepAngle(sweep);
            slice.setStartAngle(lastEndAngle);
            lastEndAngle += sweep;
            this.angles[i] = lastEndAngle;
        }

        this.axis.setStartAngles(this.angles);
    }
}
