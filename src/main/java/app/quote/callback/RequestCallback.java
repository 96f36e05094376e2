package app.quote.callback;

/**
 * Start, finish and failure are separate calls. Failure carries only a message string.
 * The share sheet of ShareQrHelper hands its in-app channels ("friend" and "circle") to the view;
 * a view that offers them overrides shareToFriend and shareToCircle, the others ignore them.
 */
public interface RequestCallback {
    void onStart2();
    void onFinish();
    void onFailure(String msg);

    /** Shares to a friend inside the app (the "friend" channel). */
    default void shareToFriend() {
    }

    /** Posts the share to the circle inside the app (the "circle" channel). */
    default void shareToCircle() {
    }
}
