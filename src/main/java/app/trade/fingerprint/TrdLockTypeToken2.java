/*
 * Gson type token for TrdLockVo used by LockCheckListener; owner is only stored.
 */
package app.trade.fingerprint;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.bean.TrdLockVo;

public class TrdLockTypeToken2 extends TypeToken<TrdLockVo> {
    public final LockCheckListener owner;

    public TrdLockTypeToken2(LockCheckListener owner) {
        this.owner = owner;
    }
}
