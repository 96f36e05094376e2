/*
 * Gson type token for a ResultTrade wrapping a BaseList of EF01110004VO, used by
 * OrderItemResponse; getType ignores the listener field.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.userlib.http.ResultTrade;

public class OrderItemTypeToken extends TypeToken<ResultTrade<BaseList<EF01110004VO>>> {

    public final OrderItemResponse listener;

    public OrderItemTypeToken(OrderItemResponse listener){
        this.listener = listener;
    }
}
