package app.trade.callback;

/**
 * Receives text for an input position and error reports with a numeric code.
 */
public interface TextInputCallback {
    void setText(int index, CharSequence text);

    void clearText();

    void notifyTextChanged(int index, CharSequence text);

    void showErrorMessage(int errorCode, String message);
}
