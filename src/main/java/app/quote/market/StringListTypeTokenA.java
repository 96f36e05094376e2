/*
 * Keeps an HkHomeLoader reference; Gson reads the type from the superclass argument, not that
 * field.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 用于 Gson 解析 List<List<String>> 的类型
public class StringListTypeTokenA extends TypeToken<List<List<String>>> {
    public final HkHomeLoader presenter;

    public StringListTypeTokenA(HkHomeLoader presenter) {
        this.presenter = presenter;
    }
}
