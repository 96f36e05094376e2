/*
 * Runnable that calls H5Bridge.refreshMobileInfo for its owning bridge.
 */
package app.h5.bridge;

public class ReloadTask implements Runnable {
    public final H5Bridge owner;
    public ReloadTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        H5Bridge.refreshMobileInfo(owner);
    }
}
