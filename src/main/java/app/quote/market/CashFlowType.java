/*
 * Gson TypeToken for List<F10CashFlowVO>, letting Gson read a JSON array into that list; owner is
 * only stored.
 */
package app.quote.market;

import com.braritor.litecommonlib.http.databean.F10CashFlowVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CashFlowType extends TypeToken<List<F10CashFlowVO>> {
    public final FinancialStatementApi owner;

    public CashFlowType(FinancialStatementApi owner) {
        this.owner = owner;
    }
}
