/*
 * Same parsing and dispatch as ShareConfigRequestListener, but it holds no activity, so no
 * progress dialog is dismissed. An HTTP error passes on its display message. A parsed
 * ShareConfigBean reaches onShareConfigSuccess only when its code is 0.
 */
package app.share.ui;

import app.ui.GsonHolder;

import com.google.gson.Gson;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ShareConfigSuccessListener extends HttpResponseListener<String> {

    public final ShareConfigRequests.ShareConfigCallback listener;

    public ShareConfigSuccessListener(ShareConfigRequests.ShareConfigCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (listener != null) {
            listener.onShareConfigError(e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        Gson gson = GsonHolder.getGson();
        ShareConfigBean shareConfig = gson.fromJson(s, ShareConfigBean.class);
        // Nonzero codes send the bean's own message to onShareConfigError instead.
        if (listener != null && shareConfig.getCode() == 0) {
            listener.onShareConfigSuccess(shareConfig);
        } else {
            if (listener != null) {
                listener.onShareConfigError(shareConfig.getMessage());
            }
        }
    }
}
