package app.trade.token;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.fragment.StockFlowFragment;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.userlib.http.ResultTrade;

/**
 * Captures the generic result type for Gson. The callback field plays no part in getType().
 */
public class StockJourTypeToken extends TypeToken<ResultTrade<BaseList<StockJourRecord>>> {

    public final StockFlowFragment.StockJourListener callback;

    public StockJourTypeToken(StockFlowFragment.StockJourListener callback){
        this.callback = callback;
    }
}
