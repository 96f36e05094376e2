/*
 * Callbacks for cancel and modify success, and for a failure carrying an int type and message.
 */
package app.trade.view;

public interface OperationListener {

    void onCancelSuccess();

    void onModifySuccess();

    void onConditionFailed(int type, String errorMsg);
}
