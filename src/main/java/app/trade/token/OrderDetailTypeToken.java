/*
 * Gson type token for a ResultTrade wrapping a BaseList of EF01110150VO. It keeps a string-reply
 * trade listener as callback; getType depends only on the superclass declaration.
 */
package app.trade.token;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EF01110150VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

public class OrderDetailTypeToken extends TypeToken<ResultTrade<BaseList<EF01110150VO>>> {

    public final HttpTradeResponseListener<String> callback;

    public OrderDetailTypeToken(HttpTradeResponseListener<String> callback){
        this.callback = callback;
    }
}
