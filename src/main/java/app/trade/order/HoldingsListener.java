/*
 * Parses the holdings reply requested by HoldingsFetcher into StockHoldingVO items and numbers
 * each item with its list position. The list then goes to the ResultListener. Error callbacks and
 * parse failures are reported through the listener's showMessage as a code plus a message.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.trade.view.ResultListener;
import app.ui.GsonHolder;

import java.util.List;

public class HoldingsListener extends HttpTradeResponseListener<String> {

    public final HoldingsFetcher fetcher;
    public final ResultListener listener;
    public final Context context;

    public HoldingsListener(HoldingsFetcher holdingsFetcher, ResultListener resultListener, Context context) {
        this.fetcher = holdingsFetcher;
        this.listener = resultListener;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // Transport errors pass the numeric ApiException code as a string, so code 500 becomes
        // "500".
        listener.showMessage(String.valueOf(apiException.getCode()), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorId, String message) {
        this.listener.showMessage(errorId, message);
    }

    @Override
    public void onSuccess(String response) {
        try {
            ResultTrade resultTrade = (ResultTrade) GsonHolder.getGson().fromJson(response.toString(), new StockHoldingTypeToken(this).getType());
            if ("EM0512000000".equals(resultTrade.getErrorId())) {
                List<StockHoldingVO> data = ((BaseList) resultTrade.getResult()).getData();
                if (data != null) {
                    // Each holding gets its position as its order index, so a three-item reply is
                    // numbered 0, 1, 2 in server order. A null list skips the numbering and is
                    // still passed on.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setmOrderIndex(i);
                    }
                }
                if (this.listener != null) {
                    this.listener.onResult(data);
                }
            } else {
                // Other errorIds go to the inherited onErrorId(Context, ResultTrade) with the
                // stored context.
                onErrorId(this.context, resultTrade);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported with an empty code and the exception message, and only when a
            // listener exists.
            if (this.listener != null) {
                this.listener.showMessage("", e.getMessage());
            }
        }
    }
}
