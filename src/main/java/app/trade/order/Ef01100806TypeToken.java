/*
 * Gson TypeToken for ResultTrade<BaseList<EF01100806VO>>, used by FundAccountListener to parse its
 * reply. owner only holds that listener and does not change the captured type.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.http.ResultTrade;

public class Ef01100806TypeToken extends TypeToken<ResultTrade<BaseList<EF01100806VO>>> {

    public final FundAccountListener owner;

    public Ef01100806TypeToken(FundAccountListener fundAccountListener) {
        this.owner = fundAccountListener;
    }
}
