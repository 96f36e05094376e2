/*
 * Handles the reply to a share request made with a bitmap. On code 0, it takes the qrCode value
 * from result and passes it, with the bitmap, to ShareQrHelper.startCompose. A server error,
 * nonzero code or unreadable body instead closes the activity's progress dialog and reports a
 * failure to the helper's view.
 */
package app.quote.market;

import android.graphics.Bitmap;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

import org.json.JSONObject;

public class ShareBitmapCallback extends HttpResponseListener<String> {
    public final ShareQrHelper presenter;
    public final BaseActivity activity;
    public final Bitmap bitmap;

    /**
     * Creates a ShareBitmapCallback
     * @param presenter the helper
     * @param activity the activity
     * @param bitmap the bitmap to share
     */
    public ShareBitmapCallback(ShareQrHelper presenter, BaseActivity activity, Bitmap bitmap) {
        this.presenter = presenter;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The progress dialog is closed on every failure path but left open on success, when
        // startCompose is called.
        activity.cancelProgressDialog();
        ShareQrHelper.getView(presenter).onFailure(activity.getString(R.string.share_error));
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            if (code == 0) {
                JSONObject result = jsonObject.optJSONObject("result");
                String shortUrl = result.optString("qrCode");
                ShareQrHelper.startCompose(presenter, activity, shortUrl, bitmap);
            } else {
                activity.cancelProgressDialog();
                // A nonzero code shows the server's own message rather than the generic share
                // error.
                ShareQrHelper.getView(presenter).onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.cancelProgressDialog();
            ShareQrHelper.getView(presenter).onFailure(activity.getString(R.string.share_error));
        }
    }
}
