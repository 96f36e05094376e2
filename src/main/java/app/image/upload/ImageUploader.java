/*
 * Builds a JSON upload request from raw image bytes or a Bitmap and posts it to the openSaveImg
 * endpoint. The request holds the session id, the base64 image, location, type and the optional
 * business and step types. Both upload methods build the same fields and differ only in how the
 * base64 text is made. Set businessType and stepType before uploading, because they are read while
 * the request is built. The held view gets loading, result and error calls through
 * ImageUploadCallback.
 */
package app.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import app.countdown.PlayerCallback;
import app.data.JsonRequestUtil;
import app.ui.BitmapBase64;
import app.ui.BitmapUtils;
import app.user.UserSession;
import server.url.ServerUrls;

import org.json.JSONObject;

public class ImageUploader {

    /**
     * Optional request fields: a null or empty value leaves its key out of the request.
     */
    public String businessType;
    public PlayerCallback view;
    public String stepType;

    public ImageUploader(PlayerCallback view) {
        this.view = view;
    }

    /**
     * With view cleared, postImage and the callback skip every view call, so replies that arrive
     * later are ignored.
     */
    public void detach() {
        this.view = null;
    }

    public void setBusinessType(String type) {
        this.businessType = type;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public void uploadBytes(Context context, byte[] bs, int location, int type, String tag) {
        JSONObject jo = new JSONObject();
        JsonRequestUtil.putString(jo, "sessionId", UserSession.getSessionId(context));
        // The base64 text is labelled as a JPEG data URI whatever format bs actually holds.
        String imgString = new String("data:image/jpeg;base64," + BitmapUtils.bytesToBase64(bs));
        JsonRequestUtil.putString(jo, "imgBase64", imgString);
        JsonRequestUtil.putIntAsString(jo, "location", location);
        JsonRequestUtil.putIntAsString(jo, "type", type);
        if (!TextUtils.isEmpty(businessType)) {
            JsonRequestUtil.putString(jo, "businessType", businessType);
        }
        if (!TextUtils.isEmpty(stepType)) {
            JsonRequestUtil.putString(jo, "stepType", stepType);
        }
        JSONObject params = JsonRequestUtil.wrapParams(jo);
        postImage(context, params, tag);
    }

    public void uploadBitmap(Context context, Bitmap bitmap, int location, int type, String tag) {
        JSONObject jo = new JSONObject();
        JsonRequestUtil.putString(jo, "sessionId", UserSession.getSessionId(context));
        // Same request as uploadBytes, except that BitmapBase64 encodes the Bitmap.
        String imgString = new String("data:image/jpeg;base64," + BitmapBase64.bitmapToBase64(bitmap));
        JsonRequestUtil.putString(jo, "imgBase64", imgString);
        JsonRequestUtil.putIntAsString(jo, "location", location);
        JsonRequestUtil.putIntAsString(jo, "type", type);
        if (!TextUtils.isEmpty(businessType)) {
            JsonRequestUtil.putString(jo, "businessType", businessType);
        }
        if (!TextUtils.isEmpty(stepType)) {
            JsonRequestUtil.putString(jo, "stepType", stepType);
        }
        JSONObject params = JsonRequestUtil.wrapParams(jo);
        postImage(context, params, tag);
    }

    public final void postImage(Context context, JSONObject params, String tag) {
        if (view != null) {
            // showLoading fires before sending; ImageUploadCallback follows with onStart3 on both
            // success and error.
            view.showLoading();
        }
        String fullUrl = ServerUrls.withPort9000Path("/user_api/openSaveImg");
        HttpServer.getInstance().postJson(fullUrl, params,
                new ImageUploadCallback(this).setTag(tag));
    }
}
