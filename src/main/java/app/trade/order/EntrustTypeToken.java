/*
 * Gson type token for a ResultTrade wrapping a BaseList of EntrustVo; the owner reference is only
 * stored.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.userlib.http.ResultTrade;

public class EntrustTypeToken extends TypeToken<ResultTrade<BaseList<EntrustVo>>> {

    public final EntrustResultListener owner;

    public EntrustTypeToken(EntrustResultListener owner){
        this.owner = owner;
    }
}
