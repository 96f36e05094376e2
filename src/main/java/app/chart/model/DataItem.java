package app.chart.model;

/**
 * Base interface for time-based K-line data.
 */
public interface DataItem {
    /**
     * Time stamp of one entry; the only member every chart data type shares.
     */
    long iTime();
}
