/*
 * Reads a JSON response and stores its result's bcan string and status in the session. It does
 * this only when code is 0 and a result object exists. Errors reported by the HTTP layer are
 * ignored.
 */
package app.user;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class BcanCallback extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int code = json.optInt("code");
            // optInt returns 0 for a missing code, so a response without code is handled like a
            // successful one.
            if (code == 0) {
                JSONObject result = json.optJSONObject("result");
                if (result == null) {
                    return;
                }
                // A missing bcan gives an empty string and a missing status gives 0, and both are
                // stored as they are.
                String bcan = result.optString("bcan");
                UserSession.setFallbackBcan(bcan);
                int status = result.optInt("status");
                UserSession.setLoginStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
