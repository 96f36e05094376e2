/*
 * Gson type token for TrdLockVo used by LockErrorListener; owner is only stored.
 */
package app.trade.fingerprint;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.bean.TrdLockVo;

public class TrdLockTypeToken extends TypeToken<TrdLockVo> {
    public final LockErrorListener owner;

    public TrdLockTypeToken(LockErrorListener owner) {
        this.owner = owner;
    }
}
