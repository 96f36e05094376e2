/*
 * Handles the favor_news reply to FavorNewsPresenter.favorNews. When the view exists,
 * onFavorLoaded is called first on both callbacks, matching the onFavorAdded call made before the
 * request.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

import app.ui.GsonHolder;

public class FavorUpdateCallback extends HttpResponseListener<String> {
    public final FavorNewsPresenter presenter;

    public FavorUpdateCallback(FavorNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {

        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onFavorLoaded();
            presenter.viewRef.get().onError(e.getMessage());
        }


    }

    @Override
    public void onSuccess(String response) {
        try {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onFavorLoaded();
            }
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(response, ResultDesc.class);
            // Only code 0 removes the checked entries from favorList, and if that empties the
            // list, setFavorChecked(true) follows. Any other code leaves the list as it is and
            // shows the server message.
            if (resultDesc.getCode() == 0) {
                FavorNewsPresenter.refreshList(presenter);
                if (presenter.favorList.size() < 1 && presenter.viewRef.get() != null) {
                    presenter.viewRef.get().setFavorChecked(true);
                }
            } else if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onError(resultDesc.getMessage());
            }
        } catch (Exception e) {
            // A parse failure, or a null result from Gson, lands here and shows the exception
            // message.
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onError(e.getMessage());
            }
        }
    }
}
