/*
 * A Gson TypeToken subclass that captures List<List<String>> for deserialising nested string
 * lists, and carries an HkHomeLoader reference in its adapter field.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<List<String>>> {

    public final HkHomeLoader adapter;

    public StringListTypeToken(HkHomeLoader BoardFragment) {
        this.adapter = BoardFragment;
    }
}
