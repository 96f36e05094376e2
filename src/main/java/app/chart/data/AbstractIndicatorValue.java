/*
 * Empty abstract subclass of IndicatorValue that adds no members.
 */
package app.chart.data;

public abstract class AbstractIndicatorValue extends IndicatorValue {

}
