/*
 * Gson type token for a ResultTrade wrapping a BaseList of EFEF01110149VO. It keeps a string-reply
 * trade listener as callback; getType depends only on the superclass declaration.
 */
package app.trade.token;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

public class OrderListTypeToken extends TypeToken<ResultTrade<BaseList<EFEF01110149VO>>> {

    public final HttpTradeResponseListener<String> callback;

    public OrderListTypeToken(HttpTradeResponseListener<String> callback){
        this.callback = callback;
    }
}
