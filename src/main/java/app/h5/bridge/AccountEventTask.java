/*
 * Runnable that forwards an account-update event from the H5 bridge to its callback; it does
 * nothing while no callback is set.
 */
package app.h5.bridge;

/**
 * 账户更新
 */
public class AccountEventTask implements Runnable {

    public final H5Bridge owner;

    public AccountEventTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (H5Bridge.getCallback(owner) != null) {
            H5Bridge.getCallback(owner).applyAccountEvent();
        }
    }
}
