/*
 * Runnable that forwards a deposit event from the H5 bridge to its callback; it does nothing while
 * no callback is set.
 */
package app.h5.bridge;

/**
 * 账户入金
 */
public class DepositEventTask implements Runnable {

    public final H5Bridge owner;

    public DepositEventTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).applyDepositEvent();
        }
    }
}
