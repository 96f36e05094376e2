/*
 * Handles the server reply to a gender change sent by UserInfoRequest. It forwards the outcome to
 * the edit view only while the weakly held view still exists.
 */
package app.user.request;

import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class GenderResultListener extends HttpResponseListener<String> {

    public final UserInfoRequest request;
    /**
     * The gender that was sent, kept so the view can be set to it on success without reading it
     * back from the reply.
     */
    public final int gender;

    public GenderResultListener(UserInfoRequest req, int g) {
        request = req;
        gender = g;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Checks both for a missing reference and for a view that was already collected; the same
        // guard comes before each view call.
        if (request.getViewRef() != null && request.getViewRef().get() != null) {
            request.getViewRef().get().setUserName(e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(result, ResultDesc.class);
            // Code 0 means success; any other code shows the server's message through setUserName.
            if (resultDesc.getCode() == 0) {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    request.getViewRef().get().setUserType(gender);
                }
            } else {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    request.getViewRef().get().setUserName(resultDesc.getMessage());
                }
            }
        } catch (Exception e) {
            if (request.getViewRef() != null && request.getViewRef().get() != null) {
                request.getViewRef().get().setUserName(e.toString());
            }
        }
    }
}
