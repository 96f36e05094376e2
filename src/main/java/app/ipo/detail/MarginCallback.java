/*
 * Delivers the margin-info reply to the view callback held by MarginPresent. Parsed data goes to
 * onMarginLoaded; an exception thrown there, or a request error, goes to onError.
 */
package app.ipo.detail;

import android.text.TextUtils;

import com.valbetor.http.EasyHttp;
import com.valbetor.http.R;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoStkMarginVo;

public class MarginCallback extends SimpleHttpRep<IpoStkMarginVo> {

    public final MarginPresent presenter;

    public MarginCallback(MarginPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(IpoStkMarginVo vo) {
        try {
            MarginPresent.getPresenter(presenter).onMarginLoaded(vo);
        } catch (Exception e) {
            Exception ex = ApiException.handleException(e);
            MarginPresent.getPresenter(presenter).onError(ex.getMessage());
        }
    }

    @Override
    public void error(String message) {
        // When the error text equals the library's loading_fail_200008 string, an empty message is
        // sent instead, so that text never reaches the view.
        if (!TextUtils.equals(EasyHttp.getContext().getString(R.string.loading_fail_200008), message)) {
            MarginPresent.getPresenter(presenter).onError(message);
        } else {
            MarginPresent.getPresenter(presenter).onError("");
        }
    }
}
