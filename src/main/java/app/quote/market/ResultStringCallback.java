/*
 * Passes the raw reply to PriceReminderRequest.handleResponse. Exceptions thrown there are only
 * printed, and transport errors are ignored entirely, so the listener gets no signal for either
 * failure.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ResultStringCallback extends HttpResponseListener<String> {
    public final PriceReminderRequest owner;

    public ResultStringCallback(PriceReminderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        try {
            PriceReminderRequest.handleResponse(owner, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {}
}
