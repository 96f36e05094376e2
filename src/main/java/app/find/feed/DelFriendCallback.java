/*
 * Handles the reply to FriendPresenter.deleteFriend. A zero ApiResult code calls the view's
 * onComplete; a nonzero code or a transport error calls onFailure2 with the code and message.
 * Parse failures are only printed and produce no callback.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import app.ui.GsonHolder;

public class DelFriendCallback extends HttpResponseListener<String> {
    public final FriendPresenter presenter;

    public DelFriendCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FriendPresenter.getView(presenter).onFailure2(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult apiResult = GsonHolder.getGson().fromJson(response, ApiResult.class);
            if (apiResult.getCode() != 0) {
                FriendPresenter.getView(presenter).onFailure2(apiResult.getCode(), apiResult.getMessage());
            } else {
                FriendPresenter.getView(presenter).onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
