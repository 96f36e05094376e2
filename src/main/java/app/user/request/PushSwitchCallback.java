/*
 * Reports the result of saving push switches. The saving indicator is hidden first. The view then
 * gets onPushSaved for response code 0, or onPushError with the code and message otherwise.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

import app.ui.GsonHolder;

public class PushSwitchCallback extends HttpResponseListener<String> {

    public final PushSettingPresenter presenter;

    public PushSwitchCallback(PushSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Without a view, the error is dropped.
        if (PushSettingPresenter.getView(presenter) == null) return;
            PushSettingPresenter.getView(presenter).hideSaving();
        PushSettingPresenter.getView(presenter).onPushError(e.getCode(), e.getMessage());

    }

    @Override
    public void onSuccess(String s) {
        try {
            // The indicator is hidden before parsing, so it goes away even when the body cannot be
            // read.
            if (PushSettingPresenter.getView(presenter) != null)
                PushSettingPresenter.getView(presenter).hideSaving();
            // Code 0 means saved. Any other code goes to onPushError with the server message.
            // Parse failures are reported to the view through onPushError.
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(s, ResultDesc.class);
            if (resultDesc.getCode() == 0) {
                if (PushSettingPresenter.getView(presenter) != null)
                    PushSettingPresenter.getView(presenter).onPushSaved();
            } else {
                if (PushSettingPresenter.getView(presenter) == null) return;
                    PushSettingPresenter.getView(presenter).onPushError(resultDesc.getCode(), resultDesc.getMessage());
            }
        } catch (Exception e) {
            // Exceptions are reported with code -1 and the exception's own message. This includes
            // the null that Gson returns for an empty body.
            if (PushSettingPresenter.getView(presenter) != null)
                PushSettingPresenter.getView(presenter).onPushError(-1, e.getMessage());
        }
    }
}
