/*
 * Forwards a history reply body to the HotIndexHistory parser, the same way as HistoryCallbackA.
 * Parse failures are only printed, and server error codes are dropped without notice.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class HistoryCallbackB extends HttpResponseListener<String> {

    public final HotIndexHistory owner;

    public HistoryCallbackB(HotIndexHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // Exceptions thrown by the parser stop here, after a printed stack trace, and leave
            // the displayed history unchanged.
            HotIndexHistory.accessParseHistoryResponse(owner, s);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onErrorCode(ApiException e) {
    }
}
