/*
 * Calls the bridge callback's functionTradingEvent with no arguments. When the bridge has no
 * callback, running it does nothing.
 */
package app.h5.bridge;

public class FunctionTradingEventTask implements Runnable {
    public final H5Bridge owner;
    public FunctionTradingEventTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).functionTradingEvent();
        }
    }
}
