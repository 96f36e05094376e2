/*
 * Sends simulated-trading requests and reports the outcome to an ISimulationView or through
 * dialogs and toasts. fetchSimuBuy posts a batch of SimuTradeVo orders. Depending on the result
 * code it opens a success dialog, a help dialog with two clickable links, or a toast.
 * fetchSimuStkQuo posts asset ids and hands a non-empty quote list to the view. Both methods
 * register their request Disposable with addDisposable, and they reach the view through mViewRef,
 * which may already be empty when a response arrives.
 */
package com.valbetor.strategy.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.strategy.iview.ISimulationView;
import app.net.sign.SignUtils;
import com.valbetor.strategy.vo.SimuStkQuotVo;
import com.valbetor.strategy.vo.SimuTradeVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimulationPresenter extends BasePresenter<ISimulationView> {
	public SimulationPresenter(ISimulationView view) {
		super(view);
	}

	/**
	 * Navigates to the in-app web page route with a header, a close button and a back header.
	 * isGoback is passed through unchanged, and both help links below pass true.
	 */
	private void openWebView(String  url,boolean isGoback){
		ARouter.getInstance().build("/oa/JFWebViewActivity")
				.withString("webUrl", url)
				.withBoolean("isNeedHeader", true)
				.withBoolean("isCloseBtn", true)
				.withBoolean("backHeader", true)
				.withBoolean("isGoback",isGoback)
				.navigation();
	}

	private void showHelpDialog(Context context){
		// The span offsets below are character positions in this string resource. If its text
		// changes in any locale, 22, 28 and 29 must be rechecked, or the colour and click targets
		// land on the wrong characters; setSpan throws when an offset is past the end.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.strategy_add_optional_5));
		// Characters 22 to 27 (the end is exclusive) get the link colour, and the next span makes
		// the same range open the first help page.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ipo_link_color)), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableStringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#/help-center/detail/253"),true);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		}, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The second link runs from character 29 to the end of the text, so its length follows the
		// string.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ipo_link_color)), 29, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#/help-center/detail/381"),true);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		}, 29, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		new CommonDialog.Builder(context)
				.setTitle(R.string.com_reminder)
				.setMessage(spannableStringBuilder)
				.setShowCancel(false)
				.setRightButton(com.valbetor.userserver.R.string.btn_i_know).show();
	}

	private void showSumuDialog(Context context){
		// The dialog is opened from an asynchronous response, and by then the Activity may be
		// finishing or destroyed. Showing a window for it would fail, so the method returns
		// silently. Contexts that are not an Activity skip this check.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
		}
		new CenterPopDialog(context, context.getString(R.string.subscribe_simulation_success_title),context.getString(R.string.subscribe_simulation_success_desc), 1, context.getString(R.string.btn_sure),""
		, false) {
			@Override
			public void left() {
				dismiss();
			}

			@Override
			public void right() {
				dismiss();
			}
		}.show();

	}

	public void fetchSimuBuy(Context context, List<SimuTradeVo> list) {
		JSONObject jsonObject = new JSONObject();
		ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
		ReqParamUtils.putValue(jsonObject, "timestamp", System.currentTimeMillis());
		// The signature is computed while only sessionId and timestamp are present, because
		// entrustOrderVos is added after this line.
		ReqParamUtils.putValue(jsonObject, "sign", SignUtils.signParams(jsonObject));

		JSONArray jsonArray = new JSONArray();
		for(int i=0;i<list.size();i++){
			JSONObject jsonObject1 = null;
			try {
				// Each order's toString() is parsed as JSON. An order whose text does not parse is
				// logged and left out, so three orders with one bad one send an array of two.
				jsonObject1 = new JSONObject(list.get(i).toString());
				jsonArray.put(jsonObject1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ReqParamUtils.putValue(jsonObject, "entrustOrderVos", jsonArray);
		Disposable disposable = HttpServer.getInstance()
				.post(APIConfig.getSimuApiUrl("/tradeApi/batch_buy"), jsonObject
						, new HttpResponseListener<String>() {

							@Override
							public void onErrorCode(ApiException e) {
								hideLoading();
								ToastUtil.showToast(context, e.getMessage());
							}

							@Override
							public void onSuccess(String result) {
								try {
									hideLoading();
									ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
									// Code 0 shows the success dialog, and a null parse result
									// shows the generic failure toast. Code 8106 opens the help
									// dialog. Any other code toasts the server message, or the
									// generic failure text when that message is empty.
									if (resultDesc != null && resultDesc.getCode() == 0) {
										//模拟跟投成功
										showSumuDialog(context);
									}else if(resultDesc == null){
										ToastUtil.showToast(context, context.getString(R.string.subscribe_simulation_trade_fail));
									}else{
										if(resultDesc.getCode() == 8106){
											showHelpDialog(context);
										}else{
											String message = TextUtils.isEmpty(resultDesc.getMessage())?context.getString(R.string.subscribe_simulation_trade_fail):resultDesc.getMessage();
											ToastUtil.showToast(context, message);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
		addDisposable(disposable);
	}

	public void fetchSimuStkQuo(Context context, List<String> list) {
		JSONObject jsonObject = new JSONObject();
		ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
		JSONArray jsonArray = new JSONArray();
		for(int i = 0; i< list.size(); i++){
			jsonArray.put(list.get(i));
		}
		ReqParamUtils.putValue(jsonObject, "assetIds", jsonArray);
		// The object returned by getReqParam is the one that gets posted, so it replaces the local
		// reference.
		jsonObject = ReqParamUtils.getReqParam(jsonObject);
		Disposable disposable = HttpServer.getInstance()
				.post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_base_quot_list"), jsonObject
						, new HttpResponseListener<String>() {
							@Override
							public void onErrorCode(ApiException e) {
								hideLoading();
								ToastUtil.showToast(context, e.getMessage());
							}

							@Override
							public void onSuccess(String result) {
								try {
									hideLoading();
									SimuStkQuotVo vo = GsonManager.getInstance().fromJson(result, SimuStkQuotVo.class);
									// The view is called only for code 0 with at least one quote.
									// Any other code or an empty list leaves the view untouched
									// and shows no message.
									if (vo.getCode() == 0) {
										if (vo.getResult() != null && vo.getResult().size() > 0) {
											if (mViewRef.get() != null) {
												mViewRef.get().getStkQuotSuccess(vo.getResult());
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
		addDisposable(disposable);

	}

}
