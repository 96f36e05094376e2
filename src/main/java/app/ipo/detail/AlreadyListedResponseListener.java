/*
 * Handles the reply to the already-listed query. A transport error is logged under the presenter's
 * tag and the view gets the generic load-error string. A body is parsed with the shared Gson into
 * IpoAlreadyVo. The view then gets onAlreadyLoaded on code 0, or onError otherwise.
 */
package app.ipo.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;

import app.ui.GsonHolder;
import app.ui.LogUtil;

public class AlreadyListedResponseListener extends HttpResponseListener<String> {

    public final AlreadyListedPresenter presenter;

    public AlreadyListedResponseListener(AlreadyListedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The server's display message goes only to the log. The user sees the generic string.
        LogUtil.printLongAtLevel2(AlreadyListedPresenter.getTag(presenter), e.getDisplayMessage());
        AlreadyListedPresenter.getView(presenter).onError(AlreadyListedPresenter.getContext(presenter).getString(R.string.ipo_load_error));
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            IpoAlreadyVo alreadyVo = gson.fromJson(response, IpoAlreadyVo.class);
            // Only code 0 passes the list on. An empty body leaves alreadyVo null, which the catch
            // below reports through onError.
            if (alreadyVo.getCode() == 0) {
                AlreadyListedPresenter.getView(presenter).onAlreadyLoaded(alreadyVo);
            } else {
                // For a non-zero code, the server's message is used when it is non-empty.
                // Otherwise the generic load-error string is used.
                String errMsg = !TextUtils.isEmpty(alreadyVo.getMessage()) ? alreadyVo.getMessage() : AlreadyListedPresenter.getContext(presenter).getString(R.string.ipo_load_error);
                AlreadyListedPresenter.getView(presenter).onError(errMsg);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view calls is turned into an exception by
            // ApiException.handleException. The message of that exception is what the view shows.
            Exception ipoException = ApiException.handleException(e);
            AlreadyListedPresenter.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
