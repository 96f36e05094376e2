/*
 * Receives the user's switch values from the server. When a view exists, it applies them through
 * the presenter with save on, which caches the string and updates the screen.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.ValueVo;

public class SwitchCallback extends HttpResponseListener<ValueVo> {

    public final PushSettingPresenter presenter;

    public SwitchCallback(PushSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Without a view, the error is dropped.
        if (PushSettingPresenter.getView(presenter) == null) return;
            PushSettingPresenter.getView(presenter).hideSaving();
        PushSettingPresenter.getView(presenter).onSwitchError(e.getCode(), e.getMessage());

    }

    @Override
    public void onSuccess(ValueVo valueVo) {
        try {
            if (PushSettingPresenter.getView(presenter) != null)
                PushSettingPresenter.getView(presenter).hideSaving();
            // A null body or a missing view leaves the cached values on screen. The view check
            // matters because parseFlags dereferences the view.
            if (valueVo == null) return;
            if (PushSettingPresenter.getView(presenter) == null) return;
            // Exceptions raised while applying the values are swallowed, and the view gets no
            // error.
            PushSettingPresenter.applyFlags(presenter, valueVo.getValue(), true);
        } catch (Exception e) {
        }
    }
}
