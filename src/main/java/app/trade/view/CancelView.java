/*
 * Callbacks a request reports back to; ConditionPresenter's listeners call all three.
 */
package app.trade.view;

public interface CancelView {

    void showSuccess(String msg);

    void showError(String msg);

    void showCancelResult(String message, String conditionId);
}
