/*
 * Contract for objects that report an integer position through getIndex.
 */
package app.chart.data2;

public interface Indexed {
    int getIndex();
}
