/*
 * BaseItem with a long timestamp; the two-argument constructor leaves timestamp at zero.
 */
package app.model3;

public class TimedItem extends BaseItem {

    public long timestamp;

    public TimedItem(int row, int column) {
        super(row, column);
    }

    public TimedItem(int row, int column, long timestamp) {
        super(row, column);
        this.timestamp = timestamp;
    }

}
