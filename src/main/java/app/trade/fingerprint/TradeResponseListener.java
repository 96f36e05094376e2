/*
 * Handles a trade-password reply, parsed as a list of FundAccountInfo, by its error id. An
 * accepted reply stores the accountId string as the trade password, the first account's token as
 * the broker account and an encrypted copy, then calls LockCallback.onSuccess. Count and lock ids
 * go to onLockNum or onLockErrer with a toast, and anything else goes to onErrorId. In the test
 * environment "EM0512000000" instead unlocks trading and calls the VerifyCallback.
 */
package app.trade.fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.sign.handler.SignManager;
import app.user.UserSession;
import app.trade.callback.LockCallback;
import app.trade.callback.VerifyCallback;

import java.util.HashMap;
import java.util.Map;

public class TradeResponseListener extends HttpTradeResponseListener<String> {
    public final String accountId;
    public final Context context;
    public final LockCallback lockCallback;
    public final TradeFingerprintManager owner;
    public final VerifyCallback successCallback;

    public TradeResponseListener(TradeFingerprintManager owner, VerifyCallback verifyCallback,
                          String str, Context context, LockCallback lockCallback) {
        this.owner = owner;
        this.successCallback = verifyCallback;
        this.accountId = str;
        this.context = context;
        this.lockCallback = lockCallback;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
        }
        ToastHelper.showToastText(this.context, exception.getMessage());
        // The numeric code is passed as text, so 1006 becomes "1006".
        this.lockCallback.onLockErrer("" + exception.getCode());
    }

    public void onErrorId(String str, String str2) {
        // Id "152011" is only reported to the callback; every other id is reported and also shown
        // in a dialog.
        if (TextUtils.equals("152011", str)) {
            if (this.lockCallback != null) {
                this.lockCallback.onLockErrer(str);
            }
        } else {
            if (this.lockCallback != null) {
                this.lockCallback.onLockErrer(str);
            }
            // The id doubles as the dialog's numeric code, so "610001" gives 610001; a non-numeric
            // id such as "E1004" throws NumberFormatException and falls back to a plain confirm
            // dialog.
            try {
                TradeFingerprintManager.callShowFailDialog(this.owner, this.context,
                        Integer.parseInt(str), this.context.getString(R.string.com_reminder),
                        this.context.getString(R.string.tra_ok), str2);
                return;
            } catch (Exception e) {
                TradeFingerprintManager.callShowConfirmDialog(this.owner, this.context,
                        this.context.getString(R.string.notice_info), str2);
                return;
            }
        }

    }

    @Override
    public void onSuccess(String str) {
        Map map;
        // Progress is closed before parsing, so no branch below runs with it still shown.
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
        }
        ResultTrade<BaseList<FundAccountInfo>> resultTrade = (ResultTrade)
                GsonHolder.getGson().fromJson(str,
                        new FundAccountTypeToken(this).getType());
        // The block is skipped only in the test environment with "EM0512000000"; outside it, that
        // id takes the first branch, and in it "E1007" still does.
        if (!UserSession.isTestEnv() || !"EM0512000000".equals(resultTrade.getErrorId())) {
            if ("EM0512000000".equals(resultTrade.getErrorId()) || "E1007".equals(
                    resultTrade.getErrorId())) {
                UserSession.setTradePassword(this.accountId);
                // Assumes the data list holds at least one account whenever the result is present.
                if (resultTrade.getResult() != null) {
                    UserSession.setBrokerAccount(
                            resultTrade.getResult().getData().get(
                                    0).getToken());
                }
                map = new HashMap();
                // With an empty accountId the map stays empty, so setTradePwd below receives null.
                if (!TextUtils.isEmpty(this.accountId)) {
                    map = SignManager.getInstance(this.context).encrypt(this.accountId,
                            true);
                }
                if (this.lockCallback != null) {
                    this.lockCallback.onSuccess();
                }
                // The encrypted value is stored after lockCallback.onSuccess has already run.
                UserSession.setTradePwd((String) map.get("encryptStr"));
                return;
            } else if ("112128".equals(resultTrade.getErrorId()) && resultTrade.getResult() != null) {
                ToastHelper.showToastText(this.context, resultTrade.getErrorMsg());
                if (this.lockCallback != null) {
                    // The first account's passwordErrorCount is passed as text, so 3 is passed as
                    // "3".
                    this.lockCallback.onLockNum(String.valueOf(
                            resultTrade.getResult().getData().get(
                                    0).getPasswordErrorCount()));
                    return;
                }
                return;
            } else if ("610355".equals(resultTrade.getErrorId()) || "610356".equals(
                    resultTrade.getErrorId()) || "EM0512000016".equals(
                    resultTrade.getErrorId())) {
                ToastHelper.showToastText(this.context, resultTrade.getErrorMsg());
                if (this.lockCallback != null) {
                    this.lockCallback.onLockErrer(resultTrade.getErrorId());
                    return;
                }
                return;
            } else if ("E1004".equals(resultTrade.getErrorId()) || "E1005".equals(
                    resultTrade.getErrorId())) {
                ToastHelper.showToastText(this.context, resultTrade.getErrorMsg());
                this.lockCallback.onLockErrer(resultTrade.getErrorId());
                return;
            } else {
                // Remaining ids go to the onErrorId(Context, ResultTrade) overload, not to the
                // (String, String) method above.
                onErrorId(this.context, resultTrade);
                return;
            }
        }
        // Reached only in the test environment with "EM0512000000"; without a VerifyCallback
        // nothing happens.
        if (this.successCallback != null) {
            UserSession.setTradePassword(this.accountId);
            UserSession.unlockTrade(this.context);
            this.successCallback.onSuccess();
        }
    }
}
