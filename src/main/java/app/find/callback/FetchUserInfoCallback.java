/*
 * Reports a user-info fetch as success, warning or failure, with a completion signal.
 */
package app.find.callback;

public interface FetchUserInfoCallback {
    void onSuccess();

    void onWarning2(int code, String msg);

    void onFailure2(int code, String msg);

    void onComplete();
}
