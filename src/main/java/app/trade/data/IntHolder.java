/*
 * A mutable box for one int; value is public and setValue only assigns it.
 */
package app.trade.data;

public class IntHolder {

    public int value;

    public void setValue(int value) {
        this.value = value;
    }
}
