/*
 * Forwards a successful banner reply to BannerPresenter.handleBannerResponse and swallows
 * everything else. Transport errors are ignored and parsing exceptions are only printed, so the
 * view hears nothing when loading fails.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class BannerLoadCallback extends HttpResponseListener<String> {
    public final BannerPresenter presenter;
    public final Context context;

    public BannerLoadCallback(BannerPresenter bannerPresenter, Context context) {
        this.presenter = bannerPresenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            BannerPresenter.handleBannerResponse(presenter, context, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
