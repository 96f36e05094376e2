/*
 * Looks up a stock by asset id. If one is found and the web view's activity is an Activity, posts
 * StockInfoUpdateTask to that activity's UI thread.
 */
package app.webview.callback;

import android.app.Activity;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.valbetor.find.widget.webview.CWebView;

import app.data.query.StockSearchHelper;

public class StockLookupTask implements Runnable {

    public final CWebView webView;
    public final String stockCode;

    public StockLookupTask(CWebView webView, String stockCode) {
        this.webView = webView;
        this.stockCode = stockCode;
    }

    @Override
    public void run() {
        StockInfo stock = StockSearchHelper.getStockByAssetId(stockCode);
        // An unknown code does nothing, with no message.
        if (stock == null) {
            return;
        }
        // instanceof is also false for null, so a missing activity skips the navigation.
        if (CWebView.getActivity(webView) instanceof Activity) {
            CWebView.getActivity(webView).runOnUiThread(new StockInfoUpdateTask(this, stock));
        }
    }
}
