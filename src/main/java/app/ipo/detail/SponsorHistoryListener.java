/*
 * Handles the sponsor history-project reply for IpoSubmittedPresent. A successful reply opens the
 * history dialog with the stored sponsor string. A transport error, a non-zero code or a parse
 * failure each reach onError with its own message.
 */
package app.ipo.detail;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoRecHisVo;

import app.ipo.apply.IpoDialogs;
import app.ui.GsonHolder;

public class SponsorHistoryListener extends HttpResponseListener<String> {

    public final IpoSubmittedPresent presenter;
    /**
     * Used only as an argument to the dialog. It is never sent anywhere.
     */
    public final String sponsor;

    public SponsorHistoryListener(IpoSubmittedPresent presenter, String sponsor) {
        this.presenter = presenter;
        this.sponsor = sponsor;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IpoSubmittedPresent.getView(presenter).onError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            IpoRecHisVo ipoResult = gson.fromJson(response, IpoRecHisVo.class);
            // Code 0 shows the dialog first, then calls onSubmittedLoaded with null.
            if (ipoResult.getCode() == 0) {
                IpoDialogs.showSubmittedRecHisDialog(IpoSubmittedPresent.getContext(presenter), sponsor, ipoResult);
                IpoSubmittedPresent.getView(presenter).onSubmittedLoaded(null);
            } else {
                // The server message is passed on as is, with no fallback when empty.
                IpoSubmittedPresent.getView(presenter).onError(ipoResult.getMessage());
            }
        } catch (Exception e) {
            // A null result from fromJson on an empty body also ends here.
            Exception ipoException = ApiException.handleException(e);
            IpoSubmittedPresent.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
