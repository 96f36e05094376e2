/*
 * Subclassing TypeToken records List<List<String>> so Gson can read it through getType().
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuoteListTypeD extends TypeToken<List<List<String>>> {
    public final USMarketPresenter owner;

    public QuoteListTypeD(USMarketPresenter owner) {
        this.owner = owner;
    }
}
