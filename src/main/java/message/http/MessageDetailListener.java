/*
 * Response listener for message-detail requests. It reaches the RelationCallback through
 * MessageDetailRequest.getPresenter, sending the raw success body to onError and an API error's
 * code and display message to onResult.
 */
package message.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MessageDetailListener extends HttpResponseListener<String> {

    public final MessageDetailRequest presenter;

    public MessageDetailListener(MessageDetailRequest presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        MessageDetailRequest.getPresenter(presenter).onError(data);
    }

    @Override
    public void onErrorCode(ApiException e) {
        MessageDetailRequest.getPresenter(presenter).onResult(e.getCode(), e.getDisplayMessage());
    }
}
