/*
 * Response listener bound to a UserRelationApi instance. It forwards the raw success string to
 * that instance's callback via onError, and an API error's code and display message via onResult.
 */
package message.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MessageCountListener extends HttpResponseListener<String> {

    public final UserRelationApi listener;

    public MessageCountListener(UserRelationApi listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess(String data) {
        UserRelationApi.getListener(listener).onError(data);
    }
    @Override
    public void onErrorCode(ApiException e) {
        UserRelationApi.getListener(listener).onResult(e.getCode(), e.getDisplayMessage());
    }
}
