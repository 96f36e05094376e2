/*
 * Gson type token for a ResultTrade wrapping a BaseList of ClientCashSumInfo; getType comes from
 * the superclass declaration alone, not the stored listener.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.userlib.http.ResultTrade;

public class ClientCashTypeToken extends TypeToken<ResultTrade<BaseList<ClientCashSumInfo>>> {

    public final CashBalanceListener presenter;

    public ClientCashTypeToken(CashBalanceListener presenter){
        this.presenter = presenter;
    }
}
