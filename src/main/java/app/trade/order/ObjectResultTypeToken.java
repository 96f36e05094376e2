/*
 * Gson reads this subclass's generic superclass, so getType yields ResultTrade<Object> for the
 * cancel-order listener.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.http.ResultTrade;

public class ObjectResultTypeToken extends TypeToken<ResultTrade<Object>> {
    public final CancelOrderListener owner;

    public ObjectResultTypeToken(CancelOrderListener owner) {
        this.owner = owner;
    }
}
