/*
 * Receives either an error message or a flagged content result.
 */
package user.relation.callback;

public interface RelationCallback {
    void onError(String error);

    void onResult(int flag, String content);

}
