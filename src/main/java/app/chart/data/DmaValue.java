/*
 * Holds a DMA line and its AMA average. Two instances are equal when both values match after
 * half-up rounding to two decimals.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class DmaValue extends IndicatorValue {

    public double dma;
    public double ama;

    public DmaValue(double dma, double ama) {
        this.dma = dma;
        this.ama = ama;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && DmaValue.class == o.getClass()) {
            DmaValue dMA = (DmaValue) o;
            // Here 3.456 rounds to 3.46 and 3.464 also rounds to 3.46, so this check passes.
            if (DecimalUtil.compareHalfUp(dMA.dma, this.dma, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(dMA.ama, this.ama, 2) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equality is decided by the rounding in DecimalUtil, so all instances share one hash value.
        return 31;
    }

    @Override
    public String toString() {
        return "DMA{nDMA=" + this.dma + ", nAMA=" + this.ama + '}';
    }
}
