/*
 * Gson type token for a ResultTrade with an untyped Object payload; getType comes from the
 * superclass alone.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.http.ResultTrade;

public class ResultObjectTypeToken extends TypeToken<ResultTrade<Object>> {

    public final ReorderListener source;

    public ResultObjectTypeToken(ReorderListener source){
        this.source = source;
    }

}
