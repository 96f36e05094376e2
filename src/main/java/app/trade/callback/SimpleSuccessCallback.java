/*
 * One success notification, with no payload and no failure path.
 */
package app.trade.callback;

public interface SimpleSuccessCallback {
    //单纯表示成功时
    void onSuccess();
}
