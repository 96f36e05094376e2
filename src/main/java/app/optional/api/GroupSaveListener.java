/*
 * Receives either the raw response body or an error code and message from a group save.
 */
package app.optional.api;

public interface GroupSaveListener {

    void onSuccess(String response);

    void onFailure(int code, String msg);
}
