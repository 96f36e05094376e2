/*
 * Maps the signature-change reply onto the PhoneView. Code 0 calls onPhoneBound. A nonzero code,
 * an API error or a parse failure each show a message through showPhoneNumber. Every view call
 * first checks that the weak reference still holds a view.
 */
package app.user.request;

import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class SignatureResultListener extends HttpResponseListener<String> {

    public final SignatureRequest request;

    public SignatureResultListener(SignatureRequest req) {
        request = req;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (request.getViewRef() != null && request.getViewRef().get() != null) {
            request.getViewRef().get().showPhoneNumber(e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(result, ResultDesc.class);
            // Code 0 is the only success value; any other code passes the server's message on.
            if (resultDesc.getCode() == 0) {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    request.getViewRef().get().onPhoneBound();
                }
            } else {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    request.getViewRef().get().showPhoneNumber(resultDesc.getMessage());
                }
            }
        } catch (Exception e) {
            // e.getMessage() can be null here, for example for the NullPointerException raised
            // when Gson returns null for a null reply.
            if (request.getViewRef() != null && request.getViewRef().get() != null) {
                request.getViewRef().get().showPhoneNumber(e.getMessage());
            }

        }
    }
}
