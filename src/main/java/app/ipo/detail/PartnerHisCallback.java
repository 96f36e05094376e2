/*
 * Handles the sponsor's history-project reply. A zero code opens the submitted-records dialog with
 * the institution name and then notifies the view; other codes, request errors and exceptions go
 * to onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoRecHisVo;

import app.ipo.apply.IpoDialogs;
import app.ui.GsonHolder;

public class PartnerHisCallback extends HttpResponseListener<String> {

    public final PartnerPresent presenter;

    public final String institutionName;

    public PartnerHisCallback(PartnerPresent presenter, String institutionName) {
        this.presenter = presenter;
        this.institutionName = institutionName;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        PartnerPresent.getPresenter(presenter).onError(apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            IpoRecHisVo vo = GsonHolder.getGson().fromJson(data, IpoRecHisVo.class);
            // A non-zero code sends the server's message to the view.
            if (vo.getCode() == 0) {
                // The dialog is opened first, then onPartnerLoaded receives null, so the view must
                // accept a null value after a history load.
                IpoDialogs.showSubmittedRecHisDialog(PartnerPresent.getContext(presenter), institutionName, vo);
                PartnerPresent.getPresenter(presenter).onPartnerLoaded(null);
            } else {
                PartnerPresent.getPresenter(presenter).onError(vo.getMessage());
            }
        } catch (Exception e) {
            Exception ex = ApiException.handleException(e);
            PartnerPresent.getPresenter(presenter).onError(ex.getMessage());
        }
    }
}
