/*
 * Receives the trade tick reply for a TradeDataFetcher and hands it to parsing. Any exception
 * thrown during parsing, including one from a malformed body, becomes showError(-1, null). HTTP
 * errors pass on their own code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 *
 * 请求分笔成交数据
 */
public class TradeDataCallback extends HttpResponseListener<String> {
    public final TradeDataFetcher fetcher;

    public TradeDataCallback(TradeDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(String mData) {
        try {
            TradeDataFetcher.handleTradeData(fetcher, mData);
        } catch (Exception e) {
            e.printStackTrace();
            TradeDataFetcher.getListener(fetcher).showError(-1, null);
        }
    }

    @Override
    public void onErrorCode(ApiException error) {
        TradeDataFetcher.getListener(fetcher).showError(error.getCode(), error.getDisplayMessage());
    }
}
