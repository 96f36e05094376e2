/*
 * Gson type token for List<List<String>>, holding a reference to an HkHomeLoader.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NestedStringListTypeC extends TypeToken<List<List<String>>> {
    public final HkHomeLoader owner;

    public NestedStringListTypeC(HkHomeLoader owner) {
        this.owner = owner;
    }
}
