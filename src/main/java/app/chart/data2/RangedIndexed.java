/*
 * Joins the min/max range contract with the integer index contract.
 */
package app.chart.data2;

public interface RangedIndexed extends RangedValue, Indexed {
}
