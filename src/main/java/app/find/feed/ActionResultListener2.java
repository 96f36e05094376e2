/*
 * Handles the reply to a single action request: it closes the activity's progress dialog, shows
 * any failure as a toast, and on success asks the FeedManager to fetch again with the stored key
 * and isCreate values.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

public class ActionResultListener2 extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final String key;
    public final int isCreate;

    public ActionResultListener2(FeedManager presenter, Context context, String key, int isCreate) {
        this.presenter = presenter;
        this.context = context;
        this.key = key;
        this.isCreate = isCreate;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The context must be a BaseActivity, because both callbacks cast it to close the progress
        // dialog; any other Context throws ClassCastException.
        ToastHelper.showToastText(context, e.getDisplayMessage());

        ((BaseActivity) context).cancelProgressDialog();
    }

    @Override
    public void onSuccess(String s) {
        ((BaseActivity) context).cancelProgressDialog();
        ApiResult result = GsonHolder.getGson().fromJson(s, ApiResult.class);
        // Any nonzero code stops here, so fetchGuessStockUp runs only when the code is 0.
        if (result.getCode() != 0) {
            ToastHelper.showToastText(context, result.getMessage());
            return;
        }
        presenter.fetchGuessStockUp(context, key, isCreate);
    }
}
