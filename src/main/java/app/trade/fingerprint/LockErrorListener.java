/*
 * Reacts to a lock-status reply using an Activity passed in at construction. Unless the stored
 * error id is "EM0512000000", it parses the body as a TrdLockVo and shows a dialog chosen by its
 * code, with texts read from that activity. It mirrors LockCheckListener but calls the option and
 * action dialog helpers and never touches a progress dialog.
 */
package app.trade.fingerprint;

import android.app.Activity;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.ui.GsonHolder;

public class LockErrorListener extends HttpResponseListener<String> {
    public final Activity activity;
    public final String errorId;
    public final TradeFingerprintManager owner;

    public LockErrorListener(TradeFingerprintManager owner, String str, Activity activity) {
        this.owner = owner;
        this.errorId = str;
        this.activity = activity;
    }

    public void onSuccess(String str) {
        if (!"EM0512000000".equals(this.errorId)) {
            TrdLockVo trdLockVo =
                    GsonHolder.getGson().fromJson(str, new TrdLockTypeToken(this).getType());
            // Code 2006 offers cancel or reset-password, 2004 reports the locked account with a
            // contact-customer-service button, and 2014 shows the message under a notice title;
            // other codes show nothing.
            if (trdLockVo.getCode() == 2006) {
                TradeFingerprintManager.callShowOptionDialog(this.owner, this.activity,
                        trdLockVo.getCode(), this.activity.getString(R.string.tra_input_error_times),
                        trdLockVo.getMessage(), this.activity.getString(R.string.tra_cancel),
                        this.activity.getString(R.string.tra_reset_pwd), false);
            } else if (trdLockVo.getCode() == 2004) {
                TradeFingerprintManager.callShowFailDialog(this.owner, this.activity,
                        trdLockVo.getCode(), this.activity.getString(R.string.tra_account_had_lock),
                        this.activity.getString(R.string.tra_contact_customer_service),
                        trdLockVo.getMessage());
            } else if (trdLockVo.getCode() == 2014) {
                TradeFingerprintManager.callShowActionDialog(this.owner, this.activity,
                        this.activity.getString(R.string.notice_info), trdLockVo.getMessage());
            }
        }
    }

    /**
     * A failed request produces no dialog and no callback.
     */
    @Override
    public void onErrorCode(ApiException exception) {
    }
}
