/*
 * Subclassing TypeToken records List<StkNewsVO> so Gson can read a JSON news array into typed
 * items.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.StkNewsVO;

import java.util.List;

public class StkNewsListType extends TypeToken<List<StkNewsVO>> {
    public final StockInfoFetcher owner;

    public StkNewsListType(StockInfoFetcher owner) {
        this.owner = owner;
    }
}
