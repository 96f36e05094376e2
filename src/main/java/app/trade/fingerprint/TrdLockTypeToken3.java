/*
 * Gson type token for TrdLockVo used by ResetResultListener; owner is only stored.
 */
package app.trade.fingerprint;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.bean.TrdLockVo;

public class TrdLockTypeToken3 extends TypeToken<TrdLockVo> {
    public final ResetResultListener owner;

    public TrdLockTypeToken3(ResetResultListener owner) {
        this.owner = owner;
    }

}
