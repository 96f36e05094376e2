/*
 * Keeps an HkShQuotePresenter reference; Gson reads the type from the superclass argument, not
 * that field.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 用于 Gson 解析 List<List<String>> 的类型
public class StringListTypeTokenE extends TypeToken<List<List<String>>> {
    public final HkShQuotePresenter presenter;

    public StringListTypeTokenE(HkShQuotePresenter presenter) {
        this.presenter = presenter;
    }
}
