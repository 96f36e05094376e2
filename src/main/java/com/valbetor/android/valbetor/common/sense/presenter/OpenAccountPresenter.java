/*
 * Uploads one image for account opening and reports the outcome to an IOpenAccountView. Each
 * upload builds a JSON body with the session id, the image as a base64 JPEG data URL, and location
 * and type codes, then posts it to the openSaveImg trade URL. The view sees showLoading before the
 * request and hideLoading on either outcome, followed by onAccountSuccess with the returned path
 * and the caller's tag, or onAccountError. detachView calls HttpUtils.cancelRequests with this
 * presenter and nulls the view; every callback checks view for null, so a response arriving later
 * touches no UI.
 */
package com.valbetor.android.valbetor.common.sense.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.common.sense.view.IOpenAccountView;
import com.valbetor.android.valbetor.common.sense.vo.UploadPictureVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

public class OpenAccountPresenter {

    /**
     * Set by the constructor and cleared by detachView; each use below is guarded by a null check.
     */
    public IOpenAccountView view;


    public OpenAccountPresenter(IOpenAccountView view) {
        this.view = view;
    }


    public void detachView() {
        HttpUtils.cancelRequests(this);
        view = null;
    }

    public void uploadBitmap(Context context, Bitmap bitmap, int location, int type, String tag) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        // The bitmap is encoded at quality 100, and the prefix turns the bare base64 into a data
        // URL.
        ReqParamUtils.putString(params, "imgBase64", "data:image/jpeg;base64," + ImageUtility.bitmapToBase64(bitmap, 100));
        ReqParamUtils.putInt(params, "location", location);
        ReqParamUtils.putInt(params, "type", type);
        postImage(context, ReqParamUtils.buildRequestWithDefaultId(params), tag);
    }

    /**
     * Same request as uploadBitmap, except the base64 comes straight from the given bytes instead
     * of from compressing a bitmap.
     */
    public void uploadBytes(Context context, byte[] bytes, int location, int type, String tag) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(params, "imgBase64", "data:image/jpeg;base64," + ImageUtility.byteToBase64(bytes));
        ReqParamUtils.putInt(params, "location", location);
        ReqParamUtils.putInt(params, "type", type);
        postImage(context, ReqParamUtils.buildRequestWithDefaultId(params), tag);
    }

    /**
     * The tag is set on the listener and handed back in onAccountSuccess, so a caller with several
     * uploads can tell which one finished.
     */
    private void postImage(Context context, JSONObject params, final String tag) {
        if (view != null) {
            view.showLoading();
        }
        final String url = APIConfig.buildTradeUrl("/user_api/openSaveImg");
        HttpUtils.request(context,
                url,
                params,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        UploadPictureVO vo = null;
                        if (response != null) {
                            try {
                                // A JsonSyntaxException leaves vo null, which is handled the same
                                // way as a null response.
                                vo = GsonManager.getGson().fromJson(response.toString(), new TypeToken<UploadPictureVO>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                vo = null;
                            }
                        }
                        // If the response does not parse or has an empty path, loading is
                        // hidden and onAccountError is called.
                        if (view != null) {
                            if (vo != null && !TextUtils.isEmpty(vo.getPath())) {
                                view.onAccountSuccess(vo.getPath(), (String) tag);
                            } else {
                                // An empty message is passed here, unlike onFailure, which
                                // forwards strMsg.
                                view.onAccountError("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject response) {
                        if (view != null) {
                            view.hideLoading();
                            view.onAccountError(strMsg);
                        }
                    }
                }.setTag(tag)
        );
    }
}
