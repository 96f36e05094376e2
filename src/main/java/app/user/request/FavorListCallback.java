/*
 * Appends each page of favorite news from fetch_favor_news to the presenter's shared favorList and
 * redraws the list. Both the success and error paths call onFavorRemoved first and, while the list
 * is still empty, setFavorChecked(true).
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;
import com.valbetor.usercenter.vo.FavorList;

import java.util.List;

public class FavorListCallback extends HttpResponseListener<FavorList> {
    public final FavorNewsPresenter presenter;

    public FavorListCallback(FavorNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FavorList s) {

        try {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onFavorRemoved();
                // A null body adds nothing: only the empty-list state is refreshed, and
                // showFavorList is skipped.
                if (s == null) {
                    if (presenter.favorList.size() < 1) {
                        presenter.viewRef.get().setFavorChecked(true);
                    }
                    return;
                }
                List<FavorEntity> data = s.getData();
                if (data != null) {
                    // A page with fewer than 10 items calls setFollowState(false). A page of
                    // exactly 10 leaves that state unchanged.
                    if (data.size() < 10) {
                        presenter.viewRef.get().setFollowState(false);
                    }
                    presenter.favorList.addAll(data);
                }
                // The check uses the accumulated list, so an empty page after earlier pages still
                // gives setFavorChecked(false).
                if (presenter.favorList.size() < 1) {
                    presenter.viewRef.get().setFavorChecked(true);
                } else {
                    presenter.viewRef.get().setFavorChecked(false);
                }

                presenter.viewRef.get().showFavorList(presenter.favorList);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onErrorCode(ApiException e) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onFavorRemoved();
            presenter.viewRef.get().onError(e.getMessage());
            if (presenter.favorList.size() < 1) {
                presenter.viewRef.get().setFavorChecked(true);
            }

        }

    }
}
