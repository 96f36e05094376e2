/*
 * Gson TypeToken for ResultTrade<BaseList<EnableAmountVo>>, created by EnableAmountListener2 to
 * parse its reply. owner only holds that listener and has no effect on the type.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.userlib.http.ResultTrade;

public class EnableAmountTypeToken extends TypeToken<ResultTrade<BaseList<EnableAmountVo>>> {

    public final EnableAmountListener2 owner;

    public EnableAmountTypeToken(EnableAmountListener2 enableAmountListener2) {
        this.owner = enableAmountListener2;
    }
}
