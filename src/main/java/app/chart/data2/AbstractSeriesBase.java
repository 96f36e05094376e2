/*
 * Abstract class with no members and no supertype other than Object.
 */
package app.chart.data2;

public abstract class AbstractSeriesBase {
}
