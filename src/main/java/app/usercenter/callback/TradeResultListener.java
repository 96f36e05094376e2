/*
 * Base listener for trade gateway replies. Subclasses implement onResult and call handleResult
 * with the reply. The reply is parsed from its toString() into ResultTrade and routed by error id:
 * two ids pass the inner result to onResult. Three ids open a dialog that clears trade credentials
 * and logs out when dismissed. Any other id shows the error message as a toast.
 */
package app.usercenter.callback;

import android.content.Context;

import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.usercenter.util.ResultTrade;

import app.ui.ActivityStack;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.user.UserSession;

import org.json.JSONObject;

/**
 * 交易地址 回调统一处理
 * 
 *
 * @param <T>
 *            回调对象
 */
public abstract class TradeResultListener<T> extends HttpResponseListener<T> {

	public void handleResult(final Context context, T result) {
		// 交易网关接口, json返回值错误处理
		try {
			// A null result throws here, and the exception is only printed.
			ResultTrade rt = GsonHolder.getGson().fromJson(
					result.toString(), ResultTrade.class);
			if ("EM0512000000".equals(rt.getErrorId())
					|| "E1007".equals(rt.getErrorId())) {
				onResult(rt.getResult());
			} else if ("610355".equals(rt.getErrorId()) || "610356".equals(rt.getErrorId()) ||
					"EM0512000016".equals(rt.getErrorId())) {// 未登录
				// The dialog is built on the top activity from ActivityStack, not on the given
				// context.
				ErrorDialog.Builder builder = new ErrorDialog.Builder(ActivityStack.getInstance().getTopActivity());
				builder.setMessage(rt.getErrorMsg())
						.setCancelable3(false)
						.setOnDismissListener(dialog -> {
							// Trade password, unlock time, trade key and login type are cleared
							// before logoutAndRestart runs.
							UserSession.setTradePassword("");
							UserSession.setLastTradeUnlockTime(-1L);
							UserSession.setTradeKey("");
							UserSession.setLoginType(0);
							UserSession.logoutAndRestart(context);
						}).
						show();
			} else {
				// Any other id, null included, only produces a toast of the gateway's message.
				ToastHelper.showToastText(context, rt.getErrorMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求接口成功返回 并且交易接口中没有错误
	 * 
	 * @param result
	 *            接口返回值
	 */
	public abstract void onResult(JSONObject result);

}
