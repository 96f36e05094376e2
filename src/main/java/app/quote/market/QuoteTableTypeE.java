/*
 * Subclassing TypeToken records List<List<String>> so Gson can read it through getType().
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuoteTableTypeE extends TypeToken<List<List<String>>> {
    public final HkShQuotePresenter owner;

    public QuoteTableTypeE(HkShQuotePresenter owner) {
        this.owner = owner;
    }
}
