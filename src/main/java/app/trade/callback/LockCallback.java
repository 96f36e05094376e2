/*
 * Lock outcomes: success, a count as text, or an error string.
 */
package app.trade.callback;

public interface LockCallback {
    void onSuccess();
    void onLockNum(String lock);
    void onLockErrer(String lock);
 }
