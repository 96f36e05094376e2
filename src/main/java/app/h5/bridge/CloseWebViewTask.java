/*
 * Passes the stored string to the bridge callback's closeWebViewBridge. It skips the call when the
 * bridge has no callback.
 */
package app.h5.bridge;

public class CloseWebViewTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public CloseWebViewTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).closeWebViewBridge(data);
        }
    }
}
