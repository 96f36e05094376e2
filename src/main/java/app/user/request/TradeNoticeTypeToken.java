/*
 * Gson type token that captures TradeNoticeVo as the parse target; TradeNoticeQueryListener
 * creates one per reply and passes itself in.
 */
package app.user.request;

import com.google.gson.reflect.TypeToken;
import com.valbetor.usercenter.vo.TradeNoticeVo;

public class TradeNoticeTypeToken extends TypeToken<TradeNoticeVo> {

    public final TradeNoticeQueryListener listener;

    public TradeNoticeTypeToken(TradeNoticeQueryListener tn) {
        listener = tn;
    }
}
