/*
 * Finishes a trade unlock posted by FingerprintLockHelper.verifyPassword. A success reply stores
 * the password, broker token and its encrypted form in the session and calls onSuccess. A
 * password-error reply passes on the error count, three known lock ids toast and report, and
 * anything else goes to the base class's error handling.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.common.R;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.sign.handler.SignManager;
import app.trade.callback.LockCallback;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.user.UserSession;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TradeUnlockListener extends HttpTradeResponseListener<String> {

    @Override
    public void onErrorCode(ApiException exception) {
        // Clears the progress dialog from verifyPassword, then reports the numeric code to the
        // listener as text.
        if (helper.activity != null) {
            helper.activity.cancelProgressDialog();
        }

        ToastHelper.showToastText(context, exception.getMessage());
        listener.onLockErrer(exception.getCode() + "");
    }

    @Override
    public void onErrorId(String errorId, String errorMsg) {
        // Both branches report the id to the listener; only ids other than 152011 also show a
        // dialog.
        if (TextUtils.equals("152011", errorId)) {
            if (listener != null) {
                listener.onLockErrer(errorId);
            }
        } else {
            if (listener != null) {
                listener.onLockErrer(errorId);
            }
            try {
                // A numeric id opens the one-button error dialog with the id as its code. An id
                // that Integer.parseInt rejects, such as one containing letters, lands in the
                // catch and opens the service-phone message dialog instead.
                FingerprintLockHelper.showErrorDialog(helper, context, Integer.parseInt(errorId),
                        context.getString(R.string.lite_com_reminder),
                        context.getString(R.string.pub_confirm),
                        errorMsg);
            } catch (Exception e) {
                FingerprintLockHelper.showMessageDialog(helper, context, context.getString(R.string.dialog_title), errorMsg);
            }
        }
    }

    public final FingerprintLockHelper helper;
    public final String password;
    public final Context context;
    public final LockCallback listener;

    public TradeUnlockListener(FingerprintLockHelper helper, String password,
                               Context context, LockCallback listener) {
        this.helper = helper;
        this.password = password;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (helper.activity != null) {
            helper.activity.cancelProgressDialog();
        }

        Gson gson = GsonHolder.getGson();
        Type type = new FundAccountListType(this).getType();
        ResultTrade<BaseList<FundAccountInfo>> result = gson.fromJson(response, type);

        // EM0512000000 and E1007 both count as success.
        if ("EM0512000000".equals(result.getErrorId()) || "E1007".equals(result.getErrorId())) {
            UserSession.setTradePassword(password);
            if (result.getResult() != null) {
                // The broker token comes from the first data entry.
                UserSession.setBrokerAccount(result.getResult().getData().get(0).getToken());
            }
            // The map stays empty when password is empty, so the trade pwd stored below is null.
            // Otherwise SignManager encrypts the password and its encryptStr entry is used.
            Map<String, String> signata = new HashMap<>();
            if (!TextUtils.isEmpty(password)) {
                signata = SignManager.getInstance(context).encrypt(
                        password, true);
            }
            if (listener != null) {
                listener.onSuccess();
            }
            UserSession.setTradePwd(signata.get("encryptStr"));
        } else if ("112128".equals(result.getErrorId()) && result.getResult() != null) {
            if (listener != null) {
                // For 112128 the first entry's password error count is passed as text, so 2
                // becomes "2". Without a result object the reply falls through to the base error
                // handling.
                listener.onLockNum(String.valueOf(result.getResult().getData().get(0).getPasswordErrorCount()));
            }
        } else if ("610355".equals(result.getErrorId()) || "610356".equals(result.getErrorId())
                || "EM0512000016".equals(result.getErrorId())) {

            ToastHelper.showToastText(context, result.getErrorMsg());
            if (listener != null) {
                listener.onLockErrer(result.getErrorId());
            }
        } else {
            onErrorId(context, result);
        }
    }
}
