package app.find.callback;

/**
 * Results of the friend actions sent by FriendPresenter: onComplete and onFailure2 answer a
 * delete, onSuccess and onWarning2 answer an add request.
 */
public interface ActionCallback {

    void onSuccess();

    void onComplete();

    void onFailure2(int code, String msg);

    void onWarning2(int code, String msg);
}
