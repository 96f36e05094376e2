/*
 * Handles the industry history-project reply for IpoStkDetailPresenter. On code 0 it shows the
 * history dialog with the stored label and the parsed IpoRecHisVo, then calls
 * onProfileLoaded(null). A transport error, a non-zero code or a parse failure each reach onError
 * with its own message.
 */
package app.ipo.detail;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoRecHisVo;

import app.ipo.apply.IpoDialogs;
import app.ui.GsonHolder;

public class IndustryHistoryListener extends HttpResponseListener<String> {

    public final IpoStkDetailPresenter presenter;
    /**
     * queryIndustryHistory builds this listener with its industryName argument, so this field
     * holds the name, not the code that was sent.
     */
    public final String industryCode;

    public IndustryHistoryListener(IpoStkDetailPresenter presenter, String industryCode) {
        this.presenter = presenter;
        this.industryCode = industryCode;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IpoStkDetailPresenter.getView(presenter).onError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            IpoRecHisVo ipoResult = gson.fromJson(response, IpoRecHisVo.class);
            // The dialog is shown first. The view then receives null instead of the parsed data.
            if (ipoResult.getCode() == 0) {
                IpoDialogs.showSubmittedRecHisDialog(IpoStkDetailPresenter.getContext(presenter), industryCode, ipoResult);
                IpoStkDetailPresenter.getView(presenter).onProfileLoaded(null);
            } else {
                // The server message is passed on as is, even when empty. There is no fallback
                // string here.
                IpoStkDetailPresenter.getView(presenter).onError(ipoResult.getMessage());
            }
        } catch (Exception e) {
            // This also covers a null result from fromJson on an empty body.
            Exception ipoException = ApiException.handleException(e);
            IpoStkDetailPresenter.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
