/*
 * Gson reads this subclass's generic superclass, so getType yields ResultTrade<Object> for
 * ReorderListener.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.http.ResultTrade;

public class ResultTypeToken extends TypeToken<ResultTrade<Object>> {
    public final ReorderListener owner;

    public ResultTypeToken(ReorderListener owner) {
        this.owner = owner;
    }
}
