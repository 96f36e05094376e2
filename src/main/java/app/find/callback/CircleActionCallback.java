/*
 * Reports the outcome of follow, unfollow, block and delete actions, or an error code with its
 * message.
 */
package app.find.callback;

public interface CircleActionCallback {
    void onFollowed(long targetUserId);
    void onUnfollowed(long targetUserId);
    void onBlocked(long feedId);
    void onFeedDeleted(long feedId);
    void onError(int code, String msg);
}
