/*
 * Handles the reply to a FansPresenter request. The body is parsed as an ApiResult, and a non-zero
 * code or a transport error goes to the presenter's error dispatch with its code and message. Code
 * 0 tells the presenter's view, if it is present, that loading finished.
 */
package app.find.feed;

import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

public class ActionResultListener extends HttpResponseListener<String> {
    public final FansPresenter owner;

    public ActionResultListener(FansPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json) {
        try {
            ApiResult response = GsonHolder.getGson().fromJson(json, ApiResult.class);
            if (response.getCode() != 0) {
                FansPresenter.dispatchErrorOf(this.owner, response.getCode(), response.getMessage());
            } else {
                // When the view is null the success is dropped without any callback.
                if (FansPresenter.getView(this.owner) != null)
                FansPresenter.getView(this.owner).onLoadFinish();
            }
        } catch (Exception e) {
            // A body that fails to parse ends here with only a stack trace, and no error is
            // dispatched.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
        FansPresenter.dispatchErrorOf(this.owner, exe.getCode(), exe.getDisplayMessage());
    }
}
