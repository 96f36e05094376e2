/*
 * Turns a reply into OptionalStockVO items through MarketDataApi.toOptionalStockList and shows
 * only the first item on the view. A non-zero code, a null or empty list and an API error all end
 * without any view call; only an exception during parsing or display reaches showStreetError.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.List;

import org.json.JSONObject;

public class OptionalStockListener extends HttpResponseListener<String> {
    public final MarketDataApi owner;

    public OptionalStockListener(MarketDataApi s) {
        this.owner = s;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String resultStr) {
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            // A missing code reads as 0 and is treated as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {

                return;
            }

            List<OptionalStockVO> list = MarketDataApi.toOptionalStockList(owner, MarketDataApi.getContext(owner), jsonObject);
            if (list == null || list.size() < 1) {
                return;
            }

            MarketDataApi.getView(owner).showOptionalStock(list.get(0));

        } catch (Exception e) {
            Exception apiException = ApiException.handleException(e);
            MarketDataApi.getView(owner).showStreetError(apiException.getMessage());
        }
    }
}
