/*
 * Asks the bridge callback to hide left button 2. It does nothing when no callback is set.
 */
package app.h5.bridge;

public class HideLeftBtn2Task implements Runnable {
    public final H5Bridge owner;
    public HideLeftBtn2Task(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).hideLeftBtn2();
        }
    }
}
