/*
 * Mutable holder for a boxed Boolean; flag may be null.
 */
package app.model.event;

public class BooleanBox {
    public Boolean flag;

    public BooleanBox(Boolean flag) {
        this.flag = flag;
    }
}
