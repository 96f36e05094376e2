/*
 * Turns the reply to a friend-add request into calls on the FriendPresenter's view. A zero
 * ApiResult code calls onSuccess; a nonzero code or a transport error calls onWarning2 with the
 * code and message.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import app.ui.GsonHolder;

public class AddFriendCallback extends HttpResponseListener<String> {
    public final FriendPresenter presenter;

    public AddFriendCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FriendPresenter.getView(presenter).onWarning2(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Gson maps the whole body onto ApiResult, and only its code and message are read; a
            // parse failure is printed and the view gets no callback.
            ApiResult apiResult = GsonHolder.getGson().fromJson(response, ApiResult.class);
            if (apiResult.getCode() != 0) {
                FriendPresenter.getView(presenter).onWarning2(apiResult.getCode(), apiResult.getMessage());
            } else {
                FriendPresenter.getView(presenter).onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
