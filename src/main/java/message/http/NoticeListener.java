package message.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * Response listener for notice-list requests. Before calling, it checks that the request's
 * mainView is set, because a MessageRequest built with the TextCallback constructor has none.
 */
public class NoticeListener extends HttpResponseListener<String> {

    public final MessageRequest mainView;

    public NoticeListener(MessageRequest mainView) {
        this.mainView = mainView;
    }


    @Override
    public void onSuccess(String data) {
        // The success body goes to onError and an API error's code and message go to onResult, in
        // both cases only when mainView is not null.
        if (MessageRequest.getMainView(mainView) != null) {
            MessageRequest.getMainView(mainView).onError(data);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (MessageRequest.getMainView(mainView) != null) {
            MessageRequest.getMainView(mainView).onResult(e.getCode(), e.getDisplayMessage());
        }
    }
}
