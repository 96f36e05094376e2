/*
 * Gson type token for a list of string lists; the argument is ignored.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringGridTokenC extends TypeToken<List<List<String>>> {
    public StringGridTokenC(HsgMarketPresenter hsgMarketPresenter) {
    }
}
