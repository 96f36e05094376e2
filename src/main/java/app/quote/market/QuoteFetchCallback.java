/*
 * Handles the reply to BsQueueController.fetchQuote. The raw body is parsed as JSON. A nonzero
 * code goes to the listener's showError with the server message. Code 0 passes the result object
 * to the controller for parsing.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class QuoteFetchCallback extends HttpResponseListener<String> {
    public final BsQueueController owner;
    public final boolean refresh;
    public final Context context;

    public QuoteFetchCallback(BsQueueController owner, boolean refresh, Context context) {
        this.owner = owner;
        this.refresh = refresh;
        this.context = context;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            if (obj.optInt("code") != 0) {
                BsQueueController.getListener(owner).showError(obj.optInt("code"), obj.optString("message"));
            } else {
                JSONObject result = obj.optJSONObject("result");
                BsQueueController.applyResult(owner, result, false);
                // Registration comes after parsing, so if parsing throws, the controller is never
                // added as a push listener.
                if (refresh) {
                    owner.registerPushListener(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether malformed JSON or an exception from parsing or the listener, is
            // reported as code -1 with an empty message.
            BsQueueController.getListener(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        BsQueueController.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
