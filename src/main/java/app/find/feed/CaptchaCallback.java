/*
 * Handles the reply to FansPresenter.delFans. A zero ApiResult code calls the presenter view's
 * onLoadStart; a nonzero code or a transport error calls onCancel with the code and message. A
 * parsing exception is only printed, so the view gets no callback then.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import app.ui.GsonHolder;

public class CaptchaCallback extends HttpResponseListener<String> {
    public final FansPresenter presenter;

    public CaptchaCallback(FansPresenter fansPresenter) {
        this.presenter = fansPresenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FansPresenter.getView(presenter).onCancel(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult apiResult = GsonHolder.getGson().fromJson(response, ApiResult.class);
            if (apiResult.getCode() != 0) {
                FansPresenter.getView(presenter).onCancel(apiResult.getCode(), apiResult.getMessage());
            } else {
                FansPresenter.getView(presenter).onLoadStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
