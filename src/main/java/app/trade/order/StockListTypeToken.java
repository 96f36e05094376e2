/*
 * Gson reads this subclass's generic superclass, so getType yields
 * ResultTrade<BaseList<EF01100806VO>> for the holdings query listener.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.http.ResultTrade;

public class StockListTypeToken extends TypeToken<ResultTrade<BaseList<EF01100806VO>>> {
    public final HoldingQueryListener owner;

    public StockListTypeToken(HoldingQueryListener owner) {
        this.owner = owner;
    }
}
