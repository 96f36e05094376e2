/*
 * A plain mutable pair of a count and a label, with public fields and getters and setters that
 * only read or assign them.
 */
package app.trade.data;

public class ValueHolder {

    public int count;

    public String label;

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
