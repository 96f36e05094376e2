/*
 * Gson type token that captures List<JFHotStkVo>, so a JSON array can be read into that generic
 * list type; it also holds a StockListCallback2 reference.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.List;

public class JfHotStkListToken extends TypeToken<List<JFHotStkVo>> {

    public final StockListCallback2 owner;

    public JfHotStkListToken(StockListCallback2 me) {
        this.owner = me;
    }
}
