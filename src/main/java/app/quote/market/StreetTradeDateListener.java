/*
 * Parses the street trade-date reply with Gson and hands the result to showTradeDates or a message
 * to showStreetError on the MarketDataApi view.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.StreetTradDateVo;

import app.ui.GsonHolder;

public class StreetTradeDateListener extends HttpResponseListener<String> {
    public final MarketDataApi owner;

    public StreetTradeDateListener(MarketDataApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        MarketDataApi.getView(this.owner).showStreetError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            StreetTradDateVo streetTradeDate = GsonHolder.getGson().fromJson(response, StreetTradDateVo.class);
            // Dates are shown only when the code is 0 and result is non-null. Any other non-null
            // reply shows its message. A null parse, as Gson returns for an empty body, produces
            // no call at all.
            if (null != streetTradeDate && null != streetTradeDate.getResult() && streetTradeDate.getCode() == 0) {
                MarketDataApi.getView(this.owner).showTradeDates(streetTradeDate.getResult());
            } else if (null != streetTradeDate) {
                MarketDataApi.getView(this.owner).showStreetError(streetTradeDate.getMessage());
            }
        } catch (Exception e) {
            // Parse failures are converted by ApiException.handleException, and that message is
            // shown.
            Exception ex = ApiException.handleException(e);
            MarketDataApi.getView(this.owner).showStreetError(ex.getMessage());
        }
    }
}
