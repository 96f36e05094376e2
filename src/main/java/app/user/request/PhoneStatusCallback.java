/*
 * Reads the phone status out of a raw JSON reply and hands a single integer to the presenter's
 * view. The value -1 is sent whenever the request fails or no status can be read.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneStatusCallback extends HttpResponseListener<String> {

    public final PhoneBindRequest presenter;

    public PhoneStatusCallback(PhoneBindRequest presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (PhoneBindRequest.getViewRef(presenter) == null
                || PhoneBindRequest.getViewRef(presenter).get() == null) return;
            PhoneBindRequest.getViewRef(presenter).get().onPhoneStatus(-1);
    }

    @Override
    public void onSuccess(String s) {
        // The default of -1 survives an unreadable body or a non-zero code. For example,
        // {"code":1} gives -1, while {"code":0,"result":{"phoneStatus":2}} gives 2.
        int phoneStatus = -1;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt yields 0 when code is absent, so a body without a code is handled as a
            // success.
            if (jsonObject.optInt("code") == 0) {
                // getJSONObject throws when result is missing, and the status then stays at -1.
                final JSONObject result = jsonObject.getJSONObject("result");
                // A result without phoneStatus reads as 0, not -1.
                phoneStatus = result.optInt("phoneStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (PhoneBindRequest.getViewRef(presenter) == null
                || PhoneBindRequest.getViewRef(presenter).get() == null) return;
            PhoneBindRequest.getViewRef(presenter).get().onPhoneStatus(phoneStatus);
    }
}
