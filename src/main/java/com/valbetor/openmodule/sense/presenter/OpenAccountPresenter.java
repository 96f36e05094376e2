/*
 * Builds an image-upload request from raw JPEG bytes or a Bitmap, posts it to the user API's
 * image-save endpoint and reports the outcome to an attached view. Both uploadPicture overloads
 * fill the same fields: session id, a base64 data URI, location, type, and the optional
 * businessType and stepType held as presenter state. They then hand the wrapped parameters to
 * post. post shows a wait indicator. Its callback hides the indicator and either passes the
 * returned path and the caller's tag to the view's next() or reports an error. detach clears the
 * view, so a later callback leaves the view untouched.
 */
package com.valbetor.openmodule.sense.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ImageUtility;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.sense.UploadPictureVO;
import com.valbetor.openmodule.sense.view.IOpenAccountView;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import app.ui.BitmapBase64;

import org.json.JSONObject;

public class OpenAccountPresenter {
    private static final String TAG = "OpenAccountPresenter";

    /**
     * Kept across uploads, so set these before calling uploadPicture. A null or empty value leaves
     * its key out of the request.
     */
    public String businessType;
    public String stepType;

    /**
     * Null after detach, which is why every view call in post checks it first.
     */
    public IOpenAccountView mView;

    public OpenAccountPresenter(IOpenAccountView mView) {
        this.mView = mView;
    }

    /**
     * level is sent under the key "location". tag is set on the request and is also echoed back to
     * the view in next().
     */
    public void uploadPicture(Context context, byte[] imgByte, int level, int type, String tag) {
        JSONObject jsonObject = new JSONObject();

        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        // The prefix turns the base64 text into a data URI labelled as JPEG.
        ReqParamUtils.putValue(jsonObject, "imgBase64", "data:image/jpeg;base64," + ImageUtility.byteToBase64(imgByte));
        ReqParamUtils.putValue(jsonObject, "location", level);
        ReqParamUtils.putValue(jsonObject, "type", type);
        // TextUtils.isEmpty is true for both null and "", so either one omits the key rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(businessType)) {
            ReqParamUtils.putValue(jsonObject, "businessType", businessType);
        }
        if (!TextUtils.isEmpty(stepType)) {
            ReqParamUtils.putValue(jsonObject, "stepType", stepType);
        }

        post(context, ReqParamUtils.getReqParam(jsonObject), tag);
    }

    /**
     * Builds the same request as the byte-array overload, except that the image is encoded from
     * the Bitmap through BitmapBase64.
     */
    public void uploadPicture(Context context, Bitmap bm, int level, int type, String tag) {
        JSONObject jsonObject = new JSONObject();

        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "imgBase64", "data:image/jpeg;base64," + BitmapBase64.bitmapToBase64(bm));
        ReqParamUtils.putValue(jsonObject, "location", level);
        ReqParamUtils.putValue(jsonObject, "type", type);
        if (!TextUtils.isEmpty(businessType)) {
            ReqParamUtils.putValue(jsonObject, "businessType", businessType);
        }
        if (!TextUtils.isEmpty(stepType)) {
            ReqParamUtils.putValue(jsonObject, "stepType", stepType);
        }

        post(context, ReqParamUtils.getReqParam(jsonObject), tag);
    }

    private void post(Context context, JSONObject jsonObject, String tag){
        if(mView != null){
            // Both callback paths below call dismissWait, so the indicator is hidden whether the
            // upload fails or returns.
            mView.showWait();
        }
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/openSaveImg"), jsonObject, new HttpResponseListener<UploadPictureVO>() {
            @Override
            public void onErrorCode(ApiException e) {
                if(mView != null){
                    mView.dismissWait();
                    // The exception's display message goes to the view as is.
                    mView.onError(e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(UploadPictureVO uploadPictureVO) {
                // Dismissed before the body is checked, so the indicator is hidden on both the
                // error and success outcomes that follow.
                if(mView != null){
                    mView.dismissWait();
                }
                // A null body or an empty path dismisses the wait and is reported through onError().
                if(uploadPictureVO == null || TextUtils.isEmpty(uploadPictureVO.getPath())){
                    if(mView != null){
                        mView.onError(context.getString(R.string.oa_upload_error));
                    }
                    return;
                }
                if (uploadPictureVO != null && !TextUtils.isEmpty(uploadPictureVO.getPath())) {
                    if(mView != null){
                        // Passing back the caller's tag lets the view tell which image a returned
                        // path belongs to when several uploads share this presenter.
                        mView.next(uploadPictureVO.getPath(), (String) tag);
                    }
                }

            }
        }.setTag(tag));


    }

    /**
     * 不阻断某一步骤的网络请求中 需要解绑
     */
    public void detach() {
        // Requests already sent still complete, but their callbacks then skip every view call.
        // businessType and stepType are kept.
        mView = null;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getStepType() {
        return stepType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }
}
