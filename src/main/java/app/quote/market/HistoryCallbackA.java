/*
 * Forwards the history request's reply body to the HotIndexHistory parser. Parse exceptions are
 * only printed, and server error codes cause no view update.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class HistoryCallbackA extends HttpResponseListener<String> {

    public final HotIndexHistory owner;

    public HistoryCallbackA(HotIndexHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // A malformed body throws here and is only logged, so the screen keeps whatever it
            // showed before.
            HotIndexHistory.accessParseHistoryResponse(owner, s);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onErrorCode(ApiException e) {
    }
}
