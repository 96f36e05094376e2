/*
 * Handles lock outcomes for the order page. Success starts a bind verification whose callback
 * enables or disables trading, then reports the success id to the lock manager; a lock error
 * reports "152011", and the lock count is ignored.
 */
package app.trade.order;

import app.trade.callback.LockCallback;

public class OrderLockListener implements LockCallback {
    public final OrderFragment page;

    public OrderLockListener(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        OrderFragment.getLockManager(page).verifyLockStatus(OrderFragment.getActivity(page), new LockBindCallback(this));
        OrderFragment.getLockManager(page).reportTradeLockError("EM0512000000");
    }

    @Override
    public void onLockErrer(String str) {
        OrderFragment.getLockManager(page).reportTradeLockError("152011");
    }

    @Override
    public void onLockNum(String num) {
    }
}
