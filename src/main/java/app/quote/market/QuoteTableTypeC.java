/*
 * Subclassing TypeToken records List<List<String>> so Gson can read it through getType().
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuoteTableTypeC extends TypeToken<List<List<String>>> {
    public final HkShQuotePresenter owner;

    public QuoteTableTypeC(HkShQuotePresenter owner) {
        this.owner = owner;
    }
}
