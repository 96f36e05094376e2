package app.user;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model3.ToggleState;
import app.ui.EventBusUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCheckCallback extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only 1001 hides the guide; any other code, including 0 or a missing code, shows it.
            if (jsonObject.optInt("code") == 1001) {
                UserSession.setShowGuide(false);
            } else {
                UserSession.setShowGuide(true);
            }
            // Publishes whether a password is set, as read back from the session. A parse failure
            // skips both the update and this call.
            EventBusUtils.postSticky(new ToggleState(UserSession.hasPassword()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
