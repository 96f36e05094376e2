/*
 * Adds writable open and last close, plus an average accessor.
 */
package app.chart.model;

public interface CandleStats extends CandleData {

    void setOpen(float value);

    void setLastClose(float value);

    float iLastClose();

    float iAverage();
}
