/*
 * Callbacks for placing orders along three paths, each with its own success and error pair, plus
 * control of a waiting dialog. The broker and simulate success callbacks still carry an
 * orderSuccess flag and an order id, so the outcome is read from that flag as well as from which
 * callback fired.
 */
package com.valbetor.find.view;

public interface ITransOrderView {
    public void showWaitingDialog();
    public void dismissWaitingDialog();
    public void onRealOrderToBrkSuccess(boolean orderSuccess, long orderId);
    public void onRealOrderToBrkError(int errCode, String errMsg);
    public void onRealOrderToServerSuccess();
    public void onRealOrderToServerError(int errCode, String errMsg);
    public void onSimulateOrderSuccess(boolean orderSuccess, long orderId);
    public void onSimulateOrderError(int errCode, String errMsg);
}
