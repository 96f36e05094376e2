/*
 * Gson type token for TrdLockVo that UnfamiliarDeviceListener uses to read its reply; the listener
 * field is only stored.
 */
package app.account.ui;

import com.google.gson.reflect.TypeToken;
import com.valbetor.userlib.bean.TrdLockVo;

/**
 * Description: 锁定的账户
 **/
public class DeviceLockTypeToken extends TypeToken<TrdLockVo> {

    public final UnfamiliarDeviceListener listener;

    public DeviceLockTypeToken(UnfamiliarDeviceListener listener) {
        this.listener = listener;
    }
}
