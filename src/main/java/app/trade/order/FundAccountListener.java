/*
 * Receives the reply to TradeInfoLoader.queryFundAccount and passes the parsed EF01100806VO list,
 * or an error message, to the loader's ConditionListView. The view is read again through getView
 * on each callback and checked for null. A loader whose view field is null therefore drops the
 * result without any message.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

import java.util.List;

public class FundAccountListener extends HttpTradeResponseListener<String> {

    public final TradeInfoLoader loader;
    public final Context context;

    public FundAccountListener(TradeInfoLoader tradeInfoLoader, Context context) {
        this.loader = tradeInfoLoader;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        if (TradeInfoLoader.getView(this.loader) != null) {
            TradeInfoLoader.getView(this.loader).showError(apiException.getMessage());
        }
    }

    @Override
    public void onErrorId(String errorId, String message) {
        if (TradeInfoLoader.getView(loader) != null) {
            TradeInfoLoader.getView(loader).showError(message);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            ResultTrade resultTrade = GsonHolder.getGson().fromJson(response.toString(), new Ef01100806TypeToken(this).getType());
            if ("EM0512000000".equals(resultTrade.getErrorId())) {
                // The data list is handed over as it is, with no filtering and no check for
                // emptiness.
                List data = ((BaseList) resultTrade.getResult()).getData();
                if (TradeInfoLoader.getView(this.loader) != null) {
                    TradeInfoLoader.getView(loader).showList(data);
                }
                return;
            }
            // Uses the stored context, not the view, for the inherited onErrorId(Context,
            // ResultTrade).
            onErrorId(this.context, resultTrade);
        } catch (Exception e) {
            // Parse failures are only printed, and the view gets neither a list nor an error.
            e.printStackTrace();
        }
    }
}
