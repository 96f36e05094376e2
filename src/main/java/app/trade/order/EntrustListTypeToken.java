/*
 * Gson type token for a ResultTrade wrapping a BaseList of EF01110003VO, used by
 * OrderListResponse; getType ignores the stored listener.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.userlib.http.ResultTrade;

public class EntrustListTypeToken extends TypeToken<ResultTrade<BaseList<EF01110003VO>>> {

    public final OrderListResponse listener;

    public EntrustListTypeToken(OrderListResponse listener){
        this.listener = listener;
    }
}
