/*
 * Captures the full generic type ResultTrade<BaseList<FundAccountInfo>>, so Gson can parse
 * TradeResponseListener's reply despite type erasure.
 */
package app.trade.fingerprint;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.http.ResultTrade;

public class FundAccountTypeToken extends TypeToken<ResultTrade<BaseList<FundAccountInfo>>> {
    public final TradeResponseListener owner;

    public FundAccountTypeToken(TradeResponseListener owner) {
        this.owner = owner;
    }
}
