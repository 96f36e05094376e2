/*
 * Delivers a StockFancyVO response for a FeedManager to the manager's view, or passes the error
 * code and message to onError. In both cases it also dismisses the progress dialog of the activity
 * it was built with.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.find.vo.StockFancyVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class FancyStockListener extends HttpResponseListener<StockFancyVO> {
    public final FeedManager feedManager;
    public final Context context;

    public FancyStockListener(final FeedManager feedManager, final Context context) {
        this.feedManager = feedManager;
        this.context = context;
    }

    @Override
    public void onErrorCode(final ApiException ex) {
        // Both callbacks cast the context to BaseActivity, so this listener must be built with a
        // BaseActivity or a ClassCastException is thrown. On error the view is notified before the
        // dialog is cancelled; on success the dialog is cancelled first.
        FeedManager.getView(this.feedManager).onError(ex.getCode(), ex.getDisplayMessage());
        ((BaseActivity)this.context).cancelProgressDialog();
    }

    @Override
    public void onSuccess(final StockFancyVO stockFancyVO) {
        ((BaseActivity)this.context).cancelProgressDialog();
        FeedManager.getView(this.feedManager).onFancyLoaded(stockFancyVO);
    }
}
