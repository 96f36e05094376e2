/*
 * Passes a parsed StreetDataVo from the SimpleHttpRep callback to the MarketDataApi view, and
 * request errors to showStreetError.
 */
package app.quote.market;

import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.quolib.vo.StreetDataVo;

public class StreetDataCallback extends SimpleHttpRep<StreetDataVo> {
    public final MarketDataApi owner;

    public StreetDataCallback(MarketDataApi owner) {
        this.owner = owner;
    }

    @Override
    public void success(StreetDataVo streetDataVo) {
        // An exception thrown while the view shows the data is printed only, not turned into an
        // error display.
        try {
            MarketDataApi.getView(this.owner).showStreetData(streetDataVo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void error(String errorMessage) {
        MarketDataApi.getView(this.owner).showStreetError(errorMessage);
    }
}
