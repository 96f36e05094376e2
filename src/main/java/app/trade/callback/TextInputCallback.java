package app.trade.callback;

import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;

/**
 * Receives text for an input position and error reports with a numeric code: the trade module's
 * names for a fingerprint authentication's outcome (error, failure, help, success).
 */
public interface TextInputCallback extends FingerprintAuthenticationCallback {
    void setText(int index, CharSequence text);

    void clearText();

    void showHint(int index, CharSequence text);

    void showErrorMessage(int errorCode, String message);

    @Override
    default void onAuthenticationError(int errMsgId, CharSequence errString) {
        setText(errMsgId, errString);
    }

    @Override
    default void onAuthenticationFail() {
        clearText();
    }

    @Override
    default void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showHint(helpMsgId, helpString);
    }

    @Override
    default void onAuthenticationSucceeded(int succetype, String token) {
        showErrorMessage(succetype, token);
    }
}
