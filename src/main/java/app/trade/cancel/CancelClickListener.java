/*
 * Callback with a single no-argument hook, invoked when a cancel action is clicked.
 */
package app.trade.cancel;

/**
 * 取消点击监听器
 */
public interface CancelClickListener {
    void onCancelClick();
}
