/*
 * Response listener bound to a UserRelationApi instance. A success string goes to the looked-up
 * callback's onError, and an ApiException's code and display message go to onResult.
 */
package message.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MessageDeleteListener extends HttpResponseListener<String> {

    public final UserRelationApi listener;

    public MessageDeleteListener(UserRelationApi listener) {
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
