/*
 * Handles the holdings query response for TradeRequests. The success id passes the parsed list of
 * EF01100806VO records to the ResultListener, and the error callbacks call its showMessage.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;
import app.trade.view.ResultListener;

import java.util.List;

public class HoldingQueryListener extends HttpTradeResponseListener<String> {
    public final TradeRequests page;
    public final Context context;
    public final ResultListener callback;

    public HoldingQueryListener(TradeRequests page, ResultListener callback, Context context) {
        this.page = page;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // Transport errors report the numeric code converted to a string.
        callback.showMessage(String.valueOf(apiException.getCode()), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorCode, String errorMessage) {
        callback.showMessage(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // StockListTypeToken supplies ResultTrade<BaseList<EF01100806VO>> so that Gson can
            // build the nested list.
            ResultTrade<BaseList<EF01100806VO>> result = GsonHolder.getGson().fromJson(
                    response.toString(), new StockListTypeToken(this).getType());
            if ("EM0512000000".equals(result.getErrorId())) {
                List<EF01100806VO> data = result.getResult().getData();
                // A null callback drops the result silently.
                if (callback != null) {
                    callback.onResult(data);
                }
            } else {
                // Other ids go to the inherited onErrorId overload with the context; a parse
                // exception is only printed, so the callback hears nothing.
                onErrorId(context, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
