/*
 * Receives an untyped result object, or a message with its title.
 */
package app.trade.view;

public interface ResultListener {

    void onResult(Object result);

    void showMessage(String title, String message);
}
