/*
 * Abstract subclass of AbstractPlotLine that declares no members of its own.
 */
package app.chart.data2;

public abstract class AbstractPlotTrack extends AbstractPlotLine {
}
