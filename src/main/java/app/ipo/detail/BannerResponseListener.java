/*
 * Passes the banner reply to BannerPresenter for parsing. A transport error or any exception
 * thrown while parsing is reported to the view as onBannersLoaded(null), the same as an empty
 * result.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class BannerResponseListener extends HttpResponseListener<String> {

    public final BannerPresenter presenter;
    public final Context context;

    public BannerResponseListener(BannerPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        BannerPresenter.getView(presenter).onBannersLoaded(null);
    }

    @Override
    public void onSuccess(String response) {
        try {
            BannerPresenter.handleResponse(presenter, context, response);
        } catch (Exception e) {
            Exception ipoException = ApiException.handleException(e);
            ipoException.printStackTrace();
            BannerPresenter.getView(presenter).onBannersLoaded(null);
        }
    }
}
