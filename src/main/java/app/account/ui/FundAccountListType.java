package app.account.ui;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.http.ResultTrade;

/**
 * Gson type token for ResultTrade<BaseList<FundAccountInfo>>; its getType() keeps the nested
 * generic type that a plain Class cannot express, and it also holds a reference to a
 * TradeUnlockListener.
 */
public class FundAccountListType extends TypeToken<ResultTrade<BaseList<FundAccountInfo>>> {

    public final TradeUnlockListener parentHolder;

    public FundAccountListType(TradeUnlockListener parentHolder) {
        this.parentHolder = parentHolder;
    }
}
