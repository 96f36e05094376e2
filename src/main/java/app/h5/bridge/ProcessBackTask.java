/*
 * Runnable that passes its stored string to H5Bridge.callProbeUrl for the owning bridge.
 */
package app.h5.bridge;

public class ProcessBackTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public ProcessBackTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        H5Bridge.callProbeUrl(owner, data);
    }
}
