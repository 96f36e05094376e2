/*
 * Gson type token for a list of TradeListItem, used by parseTradeData; the stored fetcher isn't
 * read here.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

/**
 *
 * 分笔成交数据
 */
public class TradeListType extends TypeToken<List<TradeListItem>> {
    public final TradeDataFetcher fetcher;

    public TradeListType(TradeDataFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
