/*
 * Its only method, self, returns the same instance it is called on.
 */
package app.bridge.bean;

public class SelfBean {

    public SelfBean self() {
        return this;
    }
}
