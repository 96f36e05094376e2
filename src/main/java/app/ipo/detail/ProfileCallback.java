/*
 * Parses the stock-profile reply with Gson. A zero code passes the profile to the detail view;
 * other codes, request errors and parse exceptions go to the view's onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoStkProfileVo;

import app.ui.GsonHolder;

public class ProfileCallback extends HttpResponseListener<String> {

    public final IpoStkDetailPresenter presenter;

    public ProfileCallback(IpoStkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        IpoStkDetailPresenter.getTag(presenter);
        apiException.getMessage();
        IpoStkDetailPresenter.getView(presenter).onError(apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            IpoStkProfileVo vo = GsonHolder.getGson().fromJson(data, IpoStkProfileVo.class);
            // Only code 0 counts as success; any other code sends the server's message to the
            // view.
            if (vo.getCode() == 0) {
                IpoStkDetailPresenter.getView(presenter).onProfileLoaded(vo);
            } else {
                IpoStkDetailPresenter.getView(presenter).onError(vo.getMessage());
            }
        } catch (Exception e) {
            // Gson failures, and exceptions from onProfileLoaded, are turned into a message
            // through ApiException.handleException.
            Exception ex = ApiException.handleException(e);
            IpoStkDetailPresenter.getView(presenter).onError(ex.getMessage());
        }
    }
}
