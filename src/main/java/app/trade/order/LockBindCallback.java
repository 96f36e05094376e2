/*
 * Enables trading on the host's page when lock binding succeeds and disables it on failure; the
 * web outcome does nothing.
 */
package app.trade.order;

import app.trade.callback.BindResultCallback;

/**
 * 点击锁验证绑定结果回调
 */
public class LockBindCallback implements BindResultCallback {
    public final OrderLockListener host;

    public LockBindCallback(OrderLockListener callback) {
        host = callback;
    }

    @Override
    public void onSuccess() {
        host.page.enableTrade();
    }

    @Override
    public void onWeb() {
    }

    @Override
    public void onFail() {
        host.page.disableTrade();
    }
}
