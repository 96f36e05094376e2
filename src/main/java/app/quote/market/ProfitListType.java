/*
 * Gson TypeToken for List<F10ProfitVO>, letting Gson read a JSON array into that list; owner is
 * only stored.
 */
package app.quote.market;

import com.braritor.litecommonlib.http.databean.F10ProfitVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProfitListType extends TypeToken<List<F10ProfitVO>> {
    public final FinancialStatementApi owner;

    public ProfitListType(FinancialStatementApi owner) {
        this.owner = owner;
    }
}
