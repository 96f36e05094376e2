/*
 * Minimal read-only list contract: element lookup by integer position plus size.
 */
package app.chart.data2;

public interface IndexedList<T> {
    T get(int i);

    int size();
}
