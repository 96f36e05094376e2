package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.http.ResultTrade;

/**
 * Carries ResultTrade<Object> as a runtime type so Gson can parse the order result.
 */
public class OrderResultTypeToken extends TypeToken<ResultTrade<Object>> {
    public final CancelResultListener2 owner;

    public OrderResultTypeToken(CancelResultListener2 owner) {
        this.owner = owner;
    }
}
