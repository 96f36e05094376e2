package app.ipo.detail;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;

import app.ui.GsonHolder;
import app.ui.LogUtil;

/**
 * Reply listener for the already-listed query. Every failure path reports through onError.
 */
public class AlreadyListedResponseListener extends HttpResponseListener<String> {

    public final AlreadyListedPresenter presenter;

    public AlreadyListedResponseListener(AlreadyListedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The server message is only logged under the presenter tag. The user sees the generic
        // load-error string.
        LogUtil.printLongAtLevel2(AlreadyListedPresenter.getTag(presenter), e.getDisplayMessage());
        AlreadyListedPresenter.getView(presenter).onError(AlreadyListedPresenter.getContext(presenter).getString(R.string.ipo_load_error));
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            // There is no status check: the parsed object goes to the view as is, and an empty
            // body passes null.
            IpoAlreadyVo alreadyVo = gson.fromJson(response, IpoAlreadyVo.class);
            AlreadyListedPresenter.getView(presenter).onAlreadyLoaded(alreadyVo);
        } catch (Exception e) {
            Exception ipoException = ApiException.handleException(e);
            AlreadyListedPresenter.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
