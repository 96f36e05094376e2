/*
 * Handles a lock-status reply against the manager's own activity. On error or success it closes
 * the progress dialog when that activity exists. Unless the error id given at construction is
 * "EM0512000000", it then parses a TrdLockVo and picks a dialog by its code. Unlike
 * LockErrorListener, it reads everything from owner.activity and uses the prompt and confirm
 * dialog helpers.
 */
package app.trade.fingerprint;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.ui.GsonHolder;

public class LockCheckListener extends HttpResponseListener<String> {
    public final String errorId;
    public final TradeFingerprintManager owner;

    public LockCheckListener(TradeFingerprintManager owner, String str) {
        this.owner = owner;
        this.errorId = str;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
        }
    }

    public void onSuccess(String str) {
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
        }
        // A null activity also skips parsing, because every dialog below needs its strings.
        if (!"EM0512000000".equals(this.errorId) && this.owner.activity != null) {
            TrdLockVo trdLockVo =
                    GsonHolder.getGson().fromJson(str, new TrdLockTypeToken2(this).getType());
            // Code 2006 prompts with cancel and reset-password buttons, 2004 shows the
            // locked-account dialog with a contact-customer-service button, and 2014 shows the
            // message under a notice title; any other code shows nothing.
            if (trdLockVo.getCode() == 2006) {
                TradeFingerprintManager.callShowPromptDialog(this.owner, trdLockVo.getCode(),
                        this.owner.activity.getString(R.string.tra_input_error_times),
                        trdLockVo.getMessage(), this.owner.activity.getString(R.string.tra_cancel),
                        this.owner.activity.getString(R.string.tra_reset_pwd), false);
            } else if (trdLockVo.getCode() == 2004) {
                TradeFingerprintManager.callShowFailDialog(this.owner, this.owner.activity,
                        trdLockVo.getCode(), this.owner.activity.getString(R.string.tra_account_had_lock),
                        this.owner.activity.getString(R.string.tra_contact_customer_service),
                        trdLockVo.getMessage());
            } else if (trdLockVo.getCode() == 2014) {
                TradeFingerprintManager.callShowConfirmDialog(this.owner, this.owner.activity,
                        this.owner.activity.getString(R.string.notice_info), trdLockVo.getMessage());
            }
        }
    }
}
