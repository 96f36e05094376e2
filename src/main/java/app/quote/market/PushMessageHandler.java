/*
 * Reacts to quote pushes on the IPO detail screen by reading a numeric protocol code from the
 * first cell of the first row. For the listed codes it asks the IpoDetailPresenter to reload IPO
 * details for the stored context and category. Errors reported through onError are ignored.
 */
package app.quote.market;

import android.content.Context;

import org.json.JSONArray;

import app.optional.api.StockQuoteFetcher.QuoteCallback;
import app.ui.AppUtils;

/**
 * 推送处理;
 *
 * 推送的协议码为5、11或12时，重新请求新股信息
 */

public class PushMessageHandler implements QuoteCallback {
    public final IpoDetailPresenter handler;
    public final Context context;
    public final String category;

    public PushMessageHandler(IpoDetailPresenter handler, Context context, String category) {
        this.handler = handler;
        this.context = context;
        this.category = category;
    }

    @Override
    public void onSuccess(JSONArray data) {
        String codeKey = data.optJSONArray(0).optString(0);

        // A push whose first cell is empty ends here without a reload.
        if (AppUtils.isEmpty(codeKey)) {
            return;
        }
        int code = AppUtils.parseInt(codeKey);

        if (code == 5 || code == 11 || code == 12) {
            //重新加载IPO数据
            handler.requestIpoDetail(context, category);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
