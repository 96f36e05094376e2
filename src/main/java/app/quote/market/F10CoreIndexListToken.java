/*
 * Gson type token that captures List<F10CoreIndexVO>, so a JSON array can be read into that
 * generic list type; it also holds a FinancialStatementApi reference.
 */
package app.quote.market;

import com.braritor.litecommonlib.http.databean.F10CoreIndexVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class F10CoreIndexListToken extends TypeToken<List<F10CoreIndexVO>> {
    public final FinancialStatementApi owner;

    public F10CoreIndexListToken(FinancialStatementApi owner) {
        this.owner = owner;
    }
}
