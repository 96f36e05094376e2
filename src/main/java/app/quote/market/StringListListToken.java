/*
 * Gson type token that captures List<List<String>>, holding an HsgMarketPresenter reference.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListListToken extends TypeToken<List<List<String>>> {
    public final HsgMarketPresenter owner;

    public StringListListToken(HsgMarketPresenter thisContext) {
        this.owner = thisContext;
    }
}
