/*
 * Callbacks an order screen implements to clear input, show errors, warnings and info by code and
 * message, and react to submission, cancellation and list refresh.
 */
package com.valbetor.android.valbetor.transaction.view;

public interface ITransOrderView {
    public void clearOrderInput();
    public void showOrderError(int code, String message);

    public void onOrderSubmitted(boolean finishAll, long orderVolume);
    public void refreshOrderList();
    public void onOrderCancelled(boolean success, long orderId);
    public void showWarning(int code,String message);
    public void showInfo(int code,String message);
}
