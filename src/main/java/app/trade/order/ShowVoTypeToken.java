/*
 * Gson type token for a ResultTrade wrapping a BaseList of ShowVo, used by TradeTypeCheckListener;
 * getType comes from the superclass alone.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.ShowVo;
import com.valbetor.userlib.http.ResultTrade;

public class ShowVoTypeToken extends TypeToken<ResultTrade<BaseList<ShowVo>>> {

    public final TradeTypeCheckListener owner;

    public ShowVoTypeToken(TradeTypeCheckListener owner){
        this.owner = owner;
    }
}
