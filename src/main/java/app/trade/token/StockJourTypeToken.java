/*
 * Gson type token for a ResultTrade wrapping a BaseList of StockJourRecord. It keeps a
 * string-reply trade listener as callback; getType depends only on the superclass declaration.
 */
package app.trade.token;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

public class StockJourTypeToken extends TypeToken<ResultTrade<BaseList<StockJourRecord>>> {

    public final HttpTradeResponseListener<String> callback;

    public StockJourTypeToken(HttpTradeResponseListener<String> callback){
        this.callback = callback;
    }
}
