package app.dialog;

/**
 * description ：取消时的回调
 */
public interface OnCancelListener {
    /**
     * CancelListenerAdapter forwards this to ResultCallback.onCancel when a handler exists.
     */
    void cancel();
}
