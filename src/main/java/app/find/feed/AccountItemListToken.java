/*
 * Gson type token for a List of AOpenAccountItemVO that also carries a CompanyListListener, which
 * is set once in the constructor and exposed as a final field.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.AOpenAccountItemVO;

import java.util.List;

public class AccountItemListToken extends TypeToken<List<AOpenAccountItemVO>> {
    public final CompanyListListener companyListListener;

    public AccountItemListToken(final CompanyListListener companyListListener) {
        super();
        this.companyListListener = companyListListener;
    }
}
