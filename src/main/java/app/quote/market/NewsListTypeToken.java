/*
 * Captures the generic type List<JFNewsVo> for Gson. The presenter field is only stored here.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;

import java.util.List;

public class NewsListTypeToken extends TypeToken<List<JFNewsVo>> {
    public final StockListCallback presenter;

    public NewsListTypeToken(StockListCallback presenter) {
        this.presenter = presenter;
    }
}
