/*
 * Response listener bound to a UserRelationApi instance. It passes the raw success string to the
 * looked-up callback's onError, and an ApiException's code and display message to onResult.
 */
package message.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MessageStatusListener extends HttpResponseListener<String> {

    public final UserRelationApi listener;

    public MessageStatusListener(UserRelationApi listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess(String  data) {
        UserRelationApi.getListener(listener).onError(data);
    }
    @Override
    public void onErrorCode(ApiException e) {
        UserRelationApi.getListener(listener).onResult(e.getCode(), e.getDisplayMessage());
    }
}
