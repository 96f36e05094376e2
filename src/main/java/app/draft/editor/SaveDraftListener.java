/*
 * A response listener for draft saves that parses the reply as JSON and drops the code it reads; a
 * parse failure is only printed, and API errors do nothing.
 */
package app.draft.editor;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDraftListener extends HttpResponseListener<String> {
    public SaveDraftListener() {
    }

    @Override
    public void onSuccess(String data) {
        try {
            new JSONObject(data).optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
    }
}
