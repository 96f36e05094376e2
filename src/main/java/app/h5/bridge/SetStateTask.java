/*
 * Runnable that passes its stored string to H5Bridge.saveImageFor for the owning bridge.
 */
package app.h5.bridge;

public class SetStateTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public SetStateTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        H5Bridge.saveImageFor(owner, data);
    }
}
