package app.web.callback;

/**
 * One-parameter callback receiving a string.
 */
public interface StringCallback {
    /**
     * Receives the data string passed to callFunction.
     */
    void accept(String message);
}
