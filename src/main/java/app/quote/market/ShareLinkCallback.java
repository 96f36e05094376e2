/*
 * Handles the reply to a share-link request. On code 0, it takes the qrCode value from result and
 * passes it to ShareQrHelper.startQrGeneration; any failure closes the activity's progress dialog
 * and reports to the helper's view.
 */
package app.quote.market;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

import org.json.JSONObject;

public class ShareLinkCallback extends HttpResponseListener<String> {
    public final ShareQrHelper presenter;
    public final BaseActivity activity;

    /**
     * Creates a ShareLinkCallback
     * @param presenter the helper
     * @param activity the activity
     */
    public ShareLinkCallback(ShareQrHelper presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onErrorCode(ApiException e) {
        activity.cancelProgressDialog();
        ShareQrHelper.getView(presenter).onFailure(activity.getString(R.string.share_error));
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            // Success leaves the progress dialog open while handing the code to startQrGeneration;
            // each failure path closes it.
            if (code == 0) {
                JSONObject result = jsonObject.optJSONObject("result");
                String shortUrl = result.optString("qrCode");
                ShareQrHelper.startQrGeneration(presenter, activity, shortUrl);
            } else {
                activity.cancelProgressDialog();
                // For a nonzero code, the server's message is shown as it came.
                ShareQrHelper.getView(presenter).onFailure(message);
            }
        } catch (Exception e) {
            // Unparseable JSON or a missing result object ends here with the generic share error.
            e.printStackTrace();
            activity.cancelProgressDialog();
            ShareQrHelper.getView(presenter).onFailure(activity.getString(R.string.share_error));
        }
    }
}
