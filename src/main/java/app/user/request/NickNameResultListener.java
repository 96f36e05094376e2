/*
 * Interprets the nickname-change reply. On code 0 it posts a TitleHolder event carrying the name
 * and calls onPasswordVerified. A nonzero code or an API error shows the message through
 * onPasswordError. Nothing happens once the view has been collected.
 */
package app.user.request;

import app.model3.TitleHolder;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class NickNameResultListener extends HttpResponseListener<String> {

    public final NickNameRequest request;
    public final String nickName;

    public NickNameResultListener(NickNameRequest req, String nick) {
        request = req;
        nickName = nick;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (request.getViewRef() != null && request.getViewRef().get() != null) {
            // API errors use the same error display as a nonzero result code.
            request.getViewRef().get().onPasswordError(e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result) {
        // Any exception while parsing or calling the view is swallowed, so a failed parse gives
        // the view no callback.
        try {
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(result, ResultDesc.class);
            if (resultDesc.getCode() == 0) {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    // Posted only while the view is alive. The event carries the trimmed
                    // nickname, as the request sent it.
                    EventBusUtils.postSticky(new TitleHolder(nickName));
                    request.getViewRef().get().onPasswordVerified();
                }
            } else {
                if (request.getViewRef() != null && request.getViewRef().get() != null) {
                    request.getViewRef().get().onPasswordError(resultDesc.getMessage());
                }
            }
        } catch (Exception e) {

        }
    }
}
