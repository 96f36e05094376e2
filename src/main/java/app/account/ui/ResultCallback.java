package app.account.ui;

/**
 * Carries an outcome code and message; the account-relation query reports -1, 1, 2 or 3 here.
 */
public interface ResultCallback {

    void onFail(int code, String message);
}
