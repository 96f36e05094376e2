/*
 * Gson TypeToken for ResultTrade<BaseList<EntrustVo>>, used by EntrustOrderListener to parse its
 * reply. owner only keeps that listener and does not change the type.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.userlib.http.ResultTrade;

public class EntrustTypeToken2 extends TypeToken<ResultTrade<BaseList<EntrustVo>>> {

    public final EntrustOrderListener owner;

    public EntrustTypeToken2(EntrustOrderListener entrustOrderListener) {
        this.owner = entrustOrderListener;
    }
}
