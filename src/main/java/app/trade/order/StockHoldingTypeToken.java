/*
 * Gson TypeToken for ResultTrade<BaseList<StockHoldingVO>>, used by HoldingsListener to parse its
 * reply. owner only keeps that listener and does not affect the type.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.http.ResultTrade;

public class StockHoldingTypeToken extends TypeToken<ResultTrade<BaseList<StockHoldingVO>>> {

    public final HoldingsListener owner;

    public StockHoldingTypeToken(HoldingsListener holdingsListener) {
        this.owner = holdingsListener;
    }
}
