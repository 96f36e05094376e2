package app.quote.callback;

/**
 * Start, finish and failure are separate calls. Failure carries only a message string.
 */
public interface RequestCallback {
    void onStart2();
    void onFinish();
    void onFailure(String msg);
}
