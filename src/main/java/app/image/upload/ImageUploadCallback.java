/*
 * Relays the result of an image upload to the uploader's current view, checking the view for null
 * on each call because detach may clear it between sending and the reply.
 */
package app.image.upload;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.sense.UploadPictureVO;

public class ImageUploadCallback extends HttpResponseListener<UploadPictureVO> {
    public final ImageUploader uploader;

    public ImageUploadCallback(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(UploadPictureVO data) {
        if (uploader.view != null) {
            uploader.view.onStart3();
        }
        // A null body stops right after onStart3, so the view gets no result; a body with an empty
        // path is dropped the same way.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getPath())) {
            if (uploader.view != null) {
                // The tag is the string given to postImage, so the view can match the returned
                // path to its request.
                uploader.view.onResult(data.getPath(), (String) tag);
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (uploader.view != null) {
            uploader.view.onStart3();
            uploader.view.onError(e.getDisplayMessage());
        }
    }
}
