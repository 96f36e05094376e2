/*
 * Handles the sponsor's history-project reply for the profile view. A zero code opens the
 * submitted-records dialog titled with the institution name and then notifies the view; other
 * codes, request errors and exceptions go to onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoRecHisVo;

import app.ipo.apply.IpoDialogs;
import app.ui.GsonHolder;

public class ProfileHisCallback extends HttpResponseListener<String> {

    public final IpoStkDetailPresenter presenter;

    public final String institutionName;

    public ProfileHisCallback(IpoStkDetailPresenter presenter, String institutionName) {
        this.presenter = presenter;
        this.institutionName = institutionName;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        IpoStkDetailPresenter.getView(presenter).onError(apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            IpoRecHisVo vo = GsonHolder.getGson().fromJson(data, IpoRecHisVo.class);
            if (vo.getCode() == 0) {
                // The dialog opens before onProfileLoaded gets null, so the view must accept a
                // null profile after a history load.
                IpoDialogs.showSubmittedRecHisDialog(IpoStkDetailPresenter.getContext(presenter), institutionName, vo);
                IpoStkDetailPresenter.getView(presenter).onProfileLoaded(null);
            } else {
                // A non-zero code sends the server's message to the view.
                IpoStkDetailPresenter.getView(presenter).onError(vo.getMessage());
            }
        } catch (Exception e) {
            Exception ex = ApiException.handleException(e);
            IpoStkDetailPresenter.getView(presenter).onError(ex.getMessage());
        }
    }
}
