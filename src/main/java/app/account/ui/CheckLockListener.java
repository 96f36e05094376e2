/*
 * Handles the reply to the trade-lock check that FingerprintLockHelper.checkTradeLock posts. The
 * JSON body is read as a TrdLockVo, and its code picks the helper dialog: 2006 opens a lock
 * dialog, 2004 a one-button error dialog and 2014 a service-call dialog. Any other code shows
 * nothing.
 */
package app.account.ui;

import android.app.Activity;

import com.google.gson.Gson;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.ui.GsonHolder;

import java.lang.reflect.Type;

/**
 * Description: 检查交易账号锁状态
 **/
public class CheckLockListener extends HttpResponseListener<String> {
    public final String errorId;
    public final Activity activity;
    public final FingerprintLockHelper helper;

    public CheckLockListener(FingerprintLockHelper helper, String errorId, Activity activity) {
        this.helper = helper;
        this.errorId = errorId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // When the check was made for errorId EM0512000000, the reply is not parsed and nothing is
        // shown.
        if ("EM0512000000".equals(errorId)) {
            return;
        }

        Gson gson = GsonHolder.getGson();
        Type type = new CheckTradeLockTypeToken(this).getType();
        TrdLockVo vo = gson.fromJson(response, type);

        if (vo.getCode() == 2006) {
            // This dialog cannot be cancelled. Its cancel button only dismisses it, while the
            // action button makes LockErrorDialog request the reset flow with action 2008.
            FingerprintLockHelper.showLockDialog(helper, activity,
                    vo.getCode(),
                    activity.getString(R.string.lite_user_login_error_title3),
                    vo.getMessage(),
                    activity.getString(R.string.pub_cancel),
                    activity.getString(R.string.lite_user_login_error_action3),
                    false);

        } else if (vo.getCode() == 2004) {
            FingerprintLockHelper.showErrorDialog(helper, activity,
                    vo.getCode(),
                    activity.getString(R.string.lite_user_login_error_title5),
                    activity.getString(R.string.lite_user_login_error_action6),
                    vo.getMessage());
        } else if (vo.getCode() == 2014) {
            // 服务电话的弹窗提示
            FingerprintLockHelper.showCallDialog(helper, activity,
                    activity.getString(R.string.dialog_title),
                    vo.getMessage());
        }
    }


    /**
     * Transport or API failures are dropped without a dialog or toast.
     */
    @Override
    public void onErrorCode(ApiException exception) {
    }

}
