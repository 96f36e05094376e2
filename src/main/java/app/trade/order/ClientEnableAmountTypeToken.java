/*
 * Gson TypeToken that captures ResultTrade<BaseList<EnableAmountVo>> for parsing enable-amount
 * replies. owner only keeps the listener passed in and does not affect the type.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.userlib.http.ResultTrade;

public class ClientEnableAmountTypeToken extends TypeToken<ResultTrade<BaseList<EnableAmountVo>>> {

    public final EnableAmountListener owner;

    public ClientEnableAmountTypeToken(EnableAmountListener enableAmountListener) {
        this.owner = enableAmountListener;
    }
}
