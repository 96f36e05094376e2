/*
 * Abstract base that adds nothing beyond requiring an index and a min/max range.
 */
package app.chart.data2;

public abstract class AbstractPlotLine implements RangedIndexed {
}
