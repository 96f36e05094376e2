/*
 * Gson type token for TrdLockVo that CheckLockListener uses to parse the lock-check reply; the
 * listener is only stored.
 */
package app.account.ui;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.bean.TrdLockVo;

public class CheckTradeLockTypeToken extends TypeToken<TrdLockVo> {

    public final CheckLockListener listener;

    public CheckTradeLockTypeToken(CheckLockListener listener) {
        this.listener = listener;
    }
}
