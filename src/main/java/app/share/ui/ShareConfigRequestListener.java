/*
 * Handles the HTTP answer to a share-config request made from an activity. It dismisses the
 * activity's progress dialog on both outcomes and parses a successful body with Gson into
 * ShareConfigBean. The bean goes to onShareConfigSuccess only when its code is 0; every other
 * outcome goes to onShareConfigError with a message.
 */
package app.share.ui;

import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;

public class ShareConfigRequestListener extends HttpResponseListener<String> {

    public final ShareConfigRequests.ShareConfigCallback listener;
    public final BaseActivity activity;

    public ShareConfigRequestListener(BaseActivity activity, ShareConfigRequests.ShareConfigCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onErrorCode(ApiException e) {
        activity.cancelProgressDialog();
        if (listener != null) {
            listener.onShareConfigError(e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        activity.cancelProgressDialog();
        Gson gson = GsonHolder.getGson();
        ShareConfigBean shareConfig = gson.fromJson(s, ShareConfigBean.class);
        // A body that parses but carries a nonzero code, e.g. 1, goes to onShareConfigError with
        // the server's own message. A null callback makes both branches do nothing.
        if (listener != null && shareConfig.getCode() == 0) {
            listener.onShareConfigSuccess(shareConfig);
        } else {
            if (listener != null) {
                listener.onShareConfigError(shareConfig.getMessage());
            }
        }
    }
}
