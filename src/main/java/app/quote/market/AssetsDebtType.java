/*
 * Gson TypeToken for List<F10AssetsDebtVO>, letting Gson read a JSON array into that list; owner
 * is only stored.
 */
package app.quote.market;

import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AssetsDebtType extends TypeToken<List<F10AssetsDebtVO>> {
    public final FinancialStatementApi owner;

    public AssetsDebtType(FinancialStatementApi owner) {
        this.owner = owner;
    }
}
