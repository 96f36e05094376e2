/*
 * Subclassing TypeToken records List<StkNoticeVO> so Gson can read a JSON notice array into typed
 * items.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

public class StkNoticeListType extends TypeToken<List<StkNoticeVO>> {
    public final StockInfoFetcher owner;

    public StkNoticeListType(StockInfoFetcher owner) {
        this.owner = owner;
    }
}
