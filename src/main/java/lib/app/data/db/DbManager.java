package lib.app.data.db;

import android.content.Context;

/**
 * The library database's manager under this package's name: the same as {@link app.db.DbManager},
 * whose static members give the one shared instance.
 */
public class DbManager extends app.db.DbManager {

    private DbManager(Context context) {
        super(context);
    }
}
