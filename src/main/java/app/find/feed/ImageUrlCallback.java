/*
 * Reads an image upload reply and reports it to an optional ViewpointService.UploadCallback. A
 * zero code with a result object calls onUploadSuccess with the url, or with an empty string if
 * url is absent. Transport errors, nonzero codes and parse failures call onUploadStart. A zero
 * code without a result object calls neither method.
 */
package app.find.feed;

import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ImageUrlCallback extends SimpleCallBack<String> {
    public final ViewpointService owner;
    public final ViewpointService.UploadCallback callback;

    public ImageUrlCallback(ViewpointService owner, ViewpointService.UploadCallback callback) {

        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        // The callback field may be null; each path checks it before calling, so a null callback
        // drops the result.
        ViewpointService.UploadCallback uploadCallback = callback;
        if (null != uploadCallback) {
            uploadCallback.onUploadStart();
        }
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            // A reply without a code field takes the default -5 and follows the nonzero path.
            int code = root.optInt("code", -5);
            if (0 != code) {
                String message = root.optString("message", "");
                ViewpointService.UploadCallback uploadCallback = callback;
                if (null != uploadCallback) {
                    uploadCallback.onUploadStart();
                }
                return;
            }
            JSONObject result = root.optJSONObject("result");
            if (result != null) {
                String imageUrl = result.optString("url", "");
                ViewpointService.UploadCallback uploadCallback = callback;
                if (null != uploadCallback) {
                    uploadCallback.onUploadSuccess(imageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ViewpointService.UploadCallback uploadCallback = callback;
            if (null != uploadCallback) {
                uploadCallback.onUploadStart();
            }
        }
    }
}
