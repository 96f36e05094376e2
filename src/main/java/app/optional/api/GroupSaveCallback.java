/*
 * Adapts the HTTP layer's response listener to a GroupSaveListener. API errors are passed on as a
 * code and a display message, and successful bodies as raw strings.
 */
package app.optional.api;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class GroupSaveCallback extends HttpResponseListener<String> {

    public final OptionalGroupManager manager;

    public final GroupSaveListener callback;

    public GroupSaveCallback(OptionalGroupManager manager, GroupSaveListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // A null callback is allowed; both outcomes are then dropped.
        if (callback != null) {
            callback.onFailure(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
