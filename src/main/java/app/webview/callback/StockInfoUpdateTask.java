/*
 * Opens the stock page through StockNavigator for a looked-up StockInfo. It passes the stock's id,
 * its getT value and the name from StockInfoKt. StockLookupTask posts it to the UI thread.
 */
package app.webview.callback;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;

import app.quote.format.StockNavigator;

public class StockInfoUpdateTask implements Runnable {

    public final StockLookupTask holder;
    public final StockInfo stockInfo;

    public StockInfoUpdateTask(StockLookupTask holder, StockInfo stockInfo) {
        this.holder = holder;
        this.stockInfo = stockInfo;
    }

    @Override
    public void run() {
        StockNavigator.INSTANCE.openStock(stockInfo.getId(), stockInfo.getT(), StockInfoKt.name(stockInfo));
    }
}
