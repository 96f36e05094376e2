/*
 * Sends the app's broker and portfolio trading requests through one shared manager and starts the
 * broker login screens when needed. Most real-trade methods first call checkLogin. If that fails,
 * they call start with a callback that runs the same method again after login. Otherwise they fill
 * a request object with the session id, broker id and customer id held by the application,
 * serialize it to JSON, and pass it to HttpUtils with a ResponseHandler keyed by a numeric what
 * code. When the network is offline, a TransEvent with that code and -1 is posted on EventBus
 * instead. Every getInstance call rebinds the working context, start copies it into
 * activityContext, and release points it back at the application.
 */
package com.valbetor.android.valbetor.transaction.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.main.user.activity.MyBrkActivity;
import com.valbetor.android.valbetor.portfolio.model.JFBasePtfReqVo;
import com.valbetor.android.valbetor.transaction.activity.BrkListActivity;
import com.valbetor.android.valbetor.transaction.activity.BrkLoginActivity;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.AbsTransCallBack;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.ITransUnit;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.TransFactory;
import com.valbetor.android.valbetor.transaction.vo.JFBaseTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFBaseTransSyncReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFBrkTransSyncVo;
import com.valbetor.android.valbetor.transaction.vo.JFDelPtfBalReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetBrksReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetFiveBetsReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetPtfBalDtlReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetPtfOrdDtlReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetPtfOrdHisListTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfSimuOrdReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfWidTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFSimuWidReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransChkTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransChkWidTransReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransITNLoginReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFUploadOrdsReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFWidOrdVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JFTransManager {

	private static final String TAG = JFTransManager.class.getSimpleName();

	/**
	 * Created lazily by getInstance and shared by every caller in the process.
	 */
	private static JFTransManager instance;
	
	/**
	 * Image options shared app-wide: images are cached in memory and on disk, and the same
	 * fallback drawable is shown for an empty URI and for a failed load.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.image_load_faild)
		.showImageOnFail(R.drawable.image_load_faild)
		.showImageOnLoading(R.drawable.image_loading)
		.build();
	
	public JFTransCallBack getCallBack() {
		return callBack;
	}

	/**
	 * Replaced on every start call, so getCallBack returns only the callback of the most recent
	 * login flow.
	 */
	private JFTransCallBack callBack;
	
	public BrkInfo getBrkInfo() {
		return brkInfo;
	}

	/**
	 * Broker chosen by the latest start or startTransUnit; startTransUnit and onLoginSuccess read
	 * its id to pick a trans unit.
	 */
	private BrkInfo brkInfo;
	
	/**
	 * Set once when the instance is created; it supplies the session id, broker id, login state
	 * and user broker info for every request.
	 */
	private JFApplication app = null;
	
	/**
	 * Context of the most recent getInstance caller, or the application after release; activities
	 * are started from it and requests are sent with it.
	 */
	private Context context;
	
	/**
	 * Snapshot of context taken in start, so showWaitDialog still reaches the screen that began
	 * the login even after getInstance rebinds context.
	 */
	private Context activityContext;
	
	private boolean showBrkList = false;
	
	/**
	 * The three pending flags are cleared together by resetFlags at the start of each syncTrans
	 * call.
	 */
	private boolean pendingSync = false;

	private boolean pendingOrder = false;
	
	private boolean pendingCheck = false;
	
	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists. The
	 * application is taken from the first caller's context, while every call, including later
	 * ones, rebinds context to the caller's.
	 */
	public static JFTransManager getInstance(Context context){
		if(instance == null)
			synchronized (JFTransManager.class) {
				if(instance == null){
					instance = new JFTransManager();
					instance.app = (JFApplication) context.getApplicationContext();
				}
			}
		instance.bindContext(context);
		return instance;
	}
	
	public void start(BrkInfo brkId, JFTransCallBack callBack) {
		start(brkId, false, callBack);
	}
	
	/**
	 * Records the broker, list flag and callback, then opens either the broker picker or the login
	 * screen. Example: start(null, false, cb) opens MyBrkActivity with broker -1, false, and true,
	 * because a callback is waiting; start(b, true, cb) opens BrkLoginActivity.
	 */
	public void start(BrkInfo brkId, boolean showBrkList, final JFTransCallBack callBack) {
		this.brkInfo = brkId;
		this.showBrkList = showBrkList;
		this.callBack = callBack;
		
		this.activityContext = context;
		
		// The null test comes first, so getBrkId is never called on a missing broker; id -1 counts
		// as no broker chosen.
		if(!showBrkList && (brkInfo == null || brkInfo.getBrkId().equals(-1L))) {
			MyBrkActivity.start(context, -1, false, callBack != null);
		} else {
			context.startActivity(new Intent(context, BrkLoginActivity.class));
		}
	}
	
	/**
	 * Opens trading as start() does, and once the broker's login is done, its trade screen
	 * (MyBrkActivity), whose first login opens that screen itself when no broker is chosen yet.
	 */
	public void openTrade(BrkInfo brkId, boolean showBrkList, final JFTransCallBack callBack) {
		// Captured now, so the wrapped callback opens MyBrkActivity from this caller's context
		// even if getInstance rebinds context before login finishes.
		final Context from = context;
		// With no broker, start already opens MyBrkActivity itself, so the caller's callback is
		// passed through unwrapped.
		if(!showBrkList && (brkId == null || brkId.getBrkId().equals(-1L))) {
			start(brkId, false, callBack);
			return;
		}
		start(brkId, showBrkList, new JFTransCallBack() {

			@Override
			public void onFinished() {
				MyBrkActivity.start(from, -1);
				if(callBack != null)
					callBack.onFinished();
			}
		});
	}
	
	/**
	 * The list branch casts context to Activity and asks for a result with request code 2, so
	 * context must be an Activity when showBrkList was set.
	 */
	public void startTrans() {
		if(showBrkList) {
			Intent intent = new Intent(context, BrkListActivity.class);
			((Activity) context).startActivityForResult(intent, 2);
		} else {
			startTransUnit(brkInfo);
		}
	}
	
	/**
	 * Builds the broker's trans unit from its id and begins its login only when context is an
	 * Activity. Any exception, including one from a null broker, is printed and swallowed, so the
	 * caller gets no failure signal.
	 */
	public void startTransUnit(BrkInfo brkId) {
		this.brkInfo = brkId;
			
		try {
			ITransUnit trans = TransFactory.create(brkInfo.getBrkId().intValue(), context);
			if(trans != null) {
				if(context instanceof Activity)
					trans.startLogin((Activity) context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports a usable broker session. If the app is logged out or has no broker (-1), the known
	 * broker's trans unit is reset before false is returned. Example: logged in with broker 3
	 * returns TransFactory.create(3, app).isValid().
	 */
	public boolean checkLogin() {
		int brkId = app.getBrkId();
		if(!app.isLogined() || brkId == -1) {
			if(brkId != -1) {
				ITransUnit trans = TransFactory.create(brkId, app);
				trans.reset();
			}
			return false;
		}
		
	 	ITransUnit trans = TransFactory.create(brkId, app);

		return trans.isValid();
	}
	
	/** The login flow under the names the broker screens use: see start, logout and checkLogin. */
	public void loginTrade(BrkInfo brkInfo, boolean showBrkList, JFTransCallBack callBack) {
		start(brkInfo, showBrkList, callBack);
	}

	public void logoutTrade() {
		logout();
	}

	/**
	 * These aliases return checkLogin, so they share its side effect: when logged out they reset
	 * the broker's trans unit.
	 */
	public boolean isTradeLoggedIn() {
		return checkLogin();
	}

	public boolean isLoggedIn() {
		return checkLogin();
	}

	/**
	 * The app's login flag is cleared before the unit is reset, so every later checkLogin returns
	 * false until the app logs in again.
	 */
	public void logout() {
		app.setLogined(false);
		int brkId = app.getBrkId();
		if(brkId != -1) {
			ITransUnit trans = TransFactory.create(brkId, app);
			trans.reset();
		}
	}
	
	/**
	 * Broker list request, answered under what 2.
	 */
	public void fetchBrks(){
		JFGetBrksReqVo brks = new JFGetBrksReqVo();
		brks.setSessionId(app.getSessionId());
		String url = APIConfig.buildQuoteServerUrl("/ptf_api/get_brks");
		sendRequest(2, url, GsonManager.getGson().toJson(brks));
	}
	
	/**
	 * Body built by hand; if put fails, the error is printed and the request is still sent under
	 * what 38 to the trade server.
	 */
	public void fetchOpenBrokers(){
		JSONObject objs = new JSONObject();
		try {
			objs.put("sessionId", app.getSessionId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(38, APIConfig.buildTradeUrl("/user_api/fetch_open_brokers"), objs.toString());
	}
	
	/**
	 * Quote of five bets for one asset, sent under what 4 to a URL built from the web socket base.
	 */
	public void fetchFiveBets(String assetId) {
		JFGetFiveBetsReqVo bets = new JFGetFiveBetsReqVo();
		bets.setSessionId(app.getSessionId());
		bets.setAssetId(assetId);
		String url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_five_bets");
		sendRequest(4, url, GsonManager.getGson().toJson(bets));
	}
	
	/**
	 * Asks whether a portfolio can be created from this broker account; the answer comes under
	 * what 44.
	 */
	public void checkCreatePtf(String brkId, String custId) {
		JSONObject param = new JSONObject();
		try {
			param.put("sessionId", app.getSessionId());
			param.put("brkId", brkId);
			param.put("custId", custId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = APIConfig.buildQuoteServerUrl("/ptf_api/chk_crt_ptf_frm_brk");
		sendRequest(44, url, param.toString());
	}
	
	/**
	 * Same as the four-argument form with the encryption flag off.
	 */
	public void sendRequest(int what, String url, final String param) {
		sendRequest(what, url, param, false);
	}
	
	/**
	 * Offline requests never reach HttpUtils; the offline event is posted under the same what code
	 * so listeners see a result. The raw JSON body is handed to the ResponseHandler along with the
	 * code.
	 */
	public void sendRequest(int what, String url, final String param, boolean is_need_encrypt) {
		if(!app.isNetworkOnline()) {
			postNetworkOffline(what);
			return;
		}
		
		HttpUtils.request(context, url, ReqParamUtils.buildRequestFromJson(param),
				new ResponseHandler(what, context, 9, is_need_encrypt, null, param));
	}
	
	/**
	 * Uses brkInfo from the last start or startTransUnit, so one of them must have set a broker
	 * first.
	 */
	public void onLoginSuccess(Intent data) {
		ITransUnit trans = TransFactory.create(brkInfo.getBrkId().intValue(), context);
		trans.onLoginSuccess(data);
	}
	
	/**
	 * Open-account request for a broker, answered under what 43.
	 */
	public void openBrk(long brkId) {
		JSONObject param = new JSONObject();
		try {
			param.put("brkId", brkId);
			param.put("sessionId", app.getSessionId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(43, APIConfig.buildQuoteServerUrl("/ptf_api/brk_openacc"), param.toString());
	}
	
	/**
	 * Checks a real portfolio trade before it is placed. When logged out, login is started and the
	 * callback shows the wait dialog and calls this method again, which repeats the login check.
	 * The what code picks the check: 10 buy, 12 sell, 13 adjust, 14 follow.
	 */
	public void checkPtfTrans(final long ptfId, final int what) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					checkPtfTrans(ptfId, what);
				}
			});
		} else {
			JFTransChkTransReqVo transReq = new JFTransChkTransReqVo();
			transReq.setPtfId(ptfId);
			transReq.setSessionId(app.getSessionId());
			transReq.setBrkId(app.getBrkId());
			transReq.setCustId(app.getUserBrkInfo().getCustId());
			// For a what outside 10, 12, 13 and 14, url stays empty.
			String url = "";
			switch(what) {
				case 10:
					url = APIConfig.buildQuoteServerUrl("/ptf_api/check_real_buy_trans");
					break;
				case 12:
					url = APIConfig.buildQuoteServerUrl("/ptf_api/check_real_sell_trans");
					break;
				case 13:
					url = APIConfig.buildQuoteServerUrl("/ptf_api/check_real_adjust_trans");
					break;
				case 14:
					url = APIConfig.buildQuoteServerUrl("/ptf_api/check_real_follow_trans");
					break;
			}
			// While the broker's trans unit reports it is processing, the request goes to
			// syncTrans with all three steps on instead of being sent directly.
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, true, transReq, url, what, true);
			} else {
				sendRequest(context, what, url, transReq, true);
			}
		}
		
	}
	
	/**
	 * Same login-then-retry pattern as checkPtfTrans; the withdraw check is answered under what
	 * 26.
	 */
	public void checkPtfWithdraw(final long ptfTransId) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					checkPtfWithdraw(ptfTransId);
				}
			});
		} else {
			JFTransChkWidTransReqVo transReq = new JFTransChkWidTransReqVo();
			transReq.setPtfTransId(ptfTransId);
			transReq.setSessionId(app.getSessionId());
			transReq.setBrkId(app.getBrkId());
			transReq.setCustId(app.getUserBrkInfo().getCustId());
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, false, transReq, APIConfig.buildQuoteServerUrl("/ptf_api/check_ptf_withdraw"), 26, true);
			} else {
				sendRequest(context, 26, APIConfig.buildQuoteServerUrl("/ptf_api/check_ptf_withdraw"), transReq, true);
			}
		}
		
	}
	
	/**
	 * Sends the withdraw orders under what 27 with no processing check, unlike the check step.
	 */
	public void withdrawPtfOrders(final long ptfTransId, final List<JFWidOrdVo> ords) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					withdrawPtfOrders(ptfTransId, ords);
				}
			});
		} else {
			JFPtfWidTransReqVo transReq = new JFPtfWidTransReqVo();
			transReq.setSessionId(app.getSessionId());
			transReq.setBrkId(app.getBrkId());
			transReq.setCustId(app.getUserBrkInfo().getCustId());
			transReq.setPtfTransId(ptfTransId);
			transReq.setOrds(ords);
			sendRequest(context, 27, APIConfig.buildQuoteServerUrl("/ptf_api/ptf_withdraw"), transReq, true);
		}
		
	}
	
	/**
	 * Sent straight through HttpUtils, so there is no offline check and no offline event; the
	 * answer comes under what 23.
	 */
	public void fetchPtfUpdateNotify() {
		JFBaseTransReqVo req = new JFBaseTransReqVo();
		req.setSessionId(app.getSessionId());

		// custId and brkId are left out of this request
		Gson gson =  new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

			@Override
			public boolean shouldSkipField(FieldAttributes attrs) {
				// The match is on the bare field name, so a field named custId or brkId in any
				// class this Gson writes, nested ones included, is dropped.
				switch(attrs.getName()) {
				case "custId":
				case "brkId":
					return true;
				default:
					return false;
				}
			}

			@Override
			public boolean shouldSkipClass(Class<?> cls) {
				return false;
			}
		}).create();
		
		HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_ptf_update_notify"), ReqParamUtils.buildRequestFromJson(gson.toJson(req)),
				new ResponseHandler(23, context, 9, false, null, null));
	}
	
	/**
	 * Real portfolio order request, answered under what 7. The send flag is Y when the broker's
	 * unit needs login and N otherwise. While the unit is processing, syncTrans runs only its
	 * submit step.
	 */
	public void submitPtfOrder(final long ptfId, final String ptfVer, final String ptfTransType, final List<JFStkOrdInfoReqVo> stks) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					submitPtfOrder(ptfId, ptfVer, ptfTransType, stks);
				}
			});
		} else {
			JFPtfOrdTransReqVo transReq = new JFPtfOrdTransReqVo();
			transReq.setSessionId(app.getSessionId());
			// A null or empty version leaves the field unset rather than sending an empty string.
			if(!TextUtils.isEmpty(ptfVer)) {
				transReq.setPtfVer(ptfVer);
			}
			transReq.setBrkId(app.getBrkId());
			transReq.setCustId(app.getUserBrkInfo().getCustId());
			transReq.setPtfId(ptfId);
			transReq.setPtfTransType(ptfTransType);
			transReq.setSendFlag(TransFactory.create(app.getBrkId(), app).needsLogin() ? "Y" : "N");
			transReq.setStks(stks);
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(false, false, true, transReq, APIConfig.buildQuoteServerUrl("/ptf_api/ptf_order"), 7, false);
			} else {
				sendRequest(context, 7, APIConfig.buildQuoteServerUrl("/ptf_api/ptf_order"), transReq, false);
			}
		}
		
	}
	
	/**
	 * Checks a portfolio's orders with the server before they are placed; the result comes back as
	 * TransEvent 7 (see submitPtfOrder).
	 */
	public void checkOrdersWithAction(long ptfId, String ptfVer, String ptfTransType, List<JFStkOrdInfoReqVo> stks) {
		submitPtfOrder(ptfId, ptfVer, ptfTransType, stks);
	}

	/**
	 * Passes null for version and trans type; the null version is skipped by the empty test, while
	 * the type is set to null.
	 */
	public void checkOrders(long ptfId, List<JFStkOrdInfoReqVo> stks) {
		submitPtfOrder(ptfId, null, null, stks);
	}

	/** Places checked orders through the broker's trans unit (see submitOrder). */
	public void placeOrders(long ptfTransId, List<JFStkOrdInfoReqVo> ords) {
		submitOrder(ptfTransId, ords);
	}

	/**
	 * Returns at once: true when logged in, otherwise false after starting login with the caller's
	 * callback, so the caller continues from that callback rather than retrying.
	 */
	public boolean checkLoggedIn(JFTransCallBack callBack) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), callBack);
			return false;
		}
		return true;
	}
	
	/**
	 * Placement goes through the broker's trans unit with the current context, not through an HTTP
	 * call in this class.
	 */
	public void submitOrder(final long ptfId, final List<JFStkOrdInfoReqVo> ords) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
			
				@Override
				public void onFinished() {
					showWaitDialog();
					submitOrder(ptfId, ords);
				}
			});
		} else {
			ITransUnit trans = TransFactory.create(app.getBrkId(), context);
			trans.submitOrder(context, ptfId, ords);
		}
	}
	
	/**
	 * Withdraw orders are handed to the broker's trans unit, after the same login-then-retry step
	 * as submitOrder.
	 */
	public void submitWidOrder(final List<JFWidOrdVo> ords) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					submitWidOrder(ords);
				}
			});
		} else {
			ITransUnit trans = TransFactory.create(app.getBrkId(), context);
			trans.submitWidOrder(context, ords);
		}
	}
	
	/**
	 * Unlike most retries here, the callback does not show the wait dialog; the summary comes
	 * under what 15.
	 */
	public void syncBalanceSummary() {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					syncBalanceSummary();
				}
			});
		} else {
			JFBaseTransSyncReqVo syncTransReq = new JFBaseTransSyncReqVo();
			syncTransReq.setSessionId(app.getSessionId());
			syncTransReq.setBrkId(app.getBrkId());
			syncTransReq.setCustId(app.getUserBrkInfo().getCustId());
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, true, syncTransReq, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_balance_summary"), 15, true);
			} else {
				sendRequest(context, 15, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_balance_summary"), syncTransReq, true);
			}
		}
		
	}
	
	/**
	 * Today's order summary, answered under what 16; while processing, syncTrans runs without its
	 * submit step.
	 */
	public void syncTodayOrderSummary() {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					syncTodayOrderSummary();
				}
			});
		} else {
			JFBaseTransSyncReqVo syncTransReq = new JFBaseTransSyncReqVo();
			syncTransReq.setSessionId(app.getSessionId());
			syncTransReq.setBrkId(app.getBrkId());
			syncTransReq.setCustId(app.getUserBrkInfo().getCustId());
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, false, syncTransReq, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_today_order_summarys"), 16, true);
			} else {
				sendRequest(context, 16, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_today_order_summarys"), syncTransReq, true);
			}
		}
	}
	
	/**
	 * No broker login check: only the session and portfolio ids are sent, under what 45.
	 */
	public void deletePtf(final long ptfId) {
		JFBasePtfReqVo baseReq = new JFBasePtfReqVo();
		baseReq.setSessionId(app.getSessionId());
		baseReq.setPtfId(ptfId);
		sendRequest(context, 45, APIConfig.buildQuoteServerUrl("/ptf_api/delete_ptf"), baseReq, true);
	}
	
	/**
	 * Deletes one balance entry under what 41 after the login-then-retry step.
	 */
	public void deletePtfBal(final long ptfBalId) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					deletePtfBal(ptfBalId);
				}
			});
		} else {
			JFDelPtfBalReqVo delReq = new JFDelPtfBalReqVo();
			delReq.setSessionId(app.getSessionId());
			delReq.setBrkId(app.getBrkId());
			delReq.setCustId(app.getUserBrkInfo().getCustId());
			delReq.setPtfBalId(ptfBalId);
			sendRequest(context, 41, APIConfig.buildQuoteServerUrl("/ptf_api/del_ptf_bal"), delReq, true);
		}
		
	}
	
	/**
	 * The simulated-portfolio requests need no broker login and carry only session and portfolio
	 * data; today's orders come under what 36.
	 */
	public void fetchSimuTodayOrders(final long ptfId) {
		JFBasePtfReqVo baseReq = new JFBasePtfReqVo();
		baseReq.setSessionId(app.getSessionId());
		baseReq.setPtfId(ptfId);
		sendRequest(context, 36, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_simu_ptf_today_orders"), baseReq, true);
	}
	
	/**
	 * Simulated balance detail, answered under what 35.
	 */
	public void fetchSimuBalanceDetail(final long ptfId) {
		JFBasePtfReqVo baseReq = new JFBasePtfReqVo();
		baseReq.setSessionId(app.getSessionId());
		baseReq.setPtfId(ptfId);
		sendRequest(context, 35, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_simu_ptf_balance_detail"), baseReq, true);
	}
	
	/**
	 * Simulated order, answered under what 32.
	 */
	public void simuOrder(final long ptfId, final List<JFStkOrdInfoReqVo> stks) {
		JFPtfSimuOrdReqVo simuReq = new JFPtfSimuOrdReqVo();
		simuReq.setSessionId(app.getSessionId());
		simuReq.setPtfId(ptfId);
		simuReq.setStks(stks);
		sendRequest(context, 32, APIConfig.buildQuoteServerUrl("/ptf_api/simu_order"), simuReq, true);
	}
	
	/**
	 * Reuses the order-detail request object, which carries the trans id; answered under what 39.
	 */
	public void checkSimuWithdraw(final long ptfTransId) {
		JFGetPtfOrdDtlReqVo widReq = new JFGetPtfOrdDtlReqVo();
		widReq.setSessionId(app.getSessionId());
		widReq.setPtfTransId(ptfTransId);
		sendRequest(context, 39, APIConfig.buildQuoteServerUrl("/ptf_api/check_simu_ptf_withdraw"), widReq, true);
	}
	
	/**
	 * Simulated withdraw, answered under what 34.
	 */
	public void simuWithdraw(final long ptfTransId, final List<JFWidOrdVo> ords) {
		JFSimuWidReqVo simuReq = new JFSimuWidReqVo();
		simuReq.setSessionId(app.getSessionId());
		simuReq.setPtfTransId(ptfTransId);
		simuReq.setOrds(ords);
		sendRequest(context, 34, APIConfig.buildQuoteServerUrl("/ptf_api/simu_ptf_withdraw"), simuReq, true);
	}
	
	/**
	 * Paged history request. pullMode 0 is answered under what 17 and any other mode under 25, so
	 * listeners can tell the two pulls apart on the same URL. Example: pullMode 1 gives 25.
	 */
	public void fetchHisOrderSummary(final int reqNum, final long pos, final int pullMode) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					fetchHisOrderSummary(reqNum, pos, pullMode);
				}
			});
		} else {
			JFGetPtfOrdHisListTransReqVo orderListReq = new JFGetPtfOrdHisListTransReqVo();
			orderListReq.setSessionId(app.getSessionId());
			orderListReq.setBrkId(app.getBrkId());
			orderListReq.setCustId(app.getUserBrkInfo().getCustId());
			orderListReq.setReqNum(reqNum);
			orderListReq.setPos(pos);
			orderListReq.setPullMode(pullMode);
			int what = pullMode == 0 ? 17 : 25;
			sendRequest(context, what, APIConfig.buildQuoteServerUrl("/ptf_api/get_his_order_summary"), orderListReq, true);
		}
	}
	
	/**
	 * Portfolio balance detail, answered under what 20, with the same processing test as the other
	 * sync requests.
	 */
	public void fetchPtfBalanceDetail(final long ptfId) {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					fetchPtfBalanceDetail(ptfId);
				}
			});
		} else {
			JFGetPtfBalDtlReqVo balanceReq = new JFGetPtfBalDtlReqVo();
			balanceReq.setSessionId(app.getSessionId());
			balanceReq.setPtfId(ptfId);
			balanceReq.setCustId(app.getUserBrkInfo().getCustId());
			balanceReq.setBrkId(app.getBrkId());
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, false, balanceReq, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_ptf_balance_detail"), 20, true);
			} else {
				sendRequest(context, 20, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_ptf_balance_detail"), balanceReq, true);
			}
		}
		
	}
	
	/**
	 * Broker-wide balance detail, answered under what 22.
	 */
	public void fetchBrkBalanceDetail() {
		if(!checkLogin()) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					showWaitDialog();
					fetchBrkBalanceDetail();
				}
			});
		} else {
			JFBaseTransSyncReqVo syncTransReq = new JFBaseTransSyncReqVo();
			syncTransReq.setSessionId(app.getSessionId());
			syncTransReq.setBrkId(app.getBrkId());
			syncTransReq.setCustId(app.getUserBrkInfo().getCustId());
			if(TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, false, syncTransReq, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_brk_balance_detail"), 22, true);
			} else {
				sendRequest(context, 22, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_brk_balance_detail"), syncTransReq, true);
			}
		}
	}
	
	/**
	 * Broker account login; the account, password, key and op state are sent under what 46.
	 */
	public void brkLogin(int bId, String acc, int accTyp, String pwd, String key, String opSta) {
		JFTransITNLoginReqVo loginReq = new JFTransITNLoginReqVo();
		loginReq.setSessionId(app.getSessionId());
		loginReq.setbId(bId);
		loginReq.setAcc(acc);
		loginReq.setAccTyp(accTyp);
		loginReq.setPwd(pwd);
		loginReq.setOpSta(opSta);
		loginReq.setKey(key);
		sendRequest(context, 46, APIConfig.buildQuoteServerUrl("/ptf_api/brk_login"), loginReq, true);
	}
	
	/**
	 * Resends each stored order upload. The session id is refreshed on the stored request first,
	 * and its map key is passed both as the request id and to the ResponseHandler so each answer
	 * under what 6 can be matched to its entry. There is no offline check here.
	 */
	public void uploadReUpload() {
		if(app.getReUpload() != null && app.getReUpload().size() > 0) {
			for(String ordinal : app.getReUpload().keySet()) {
				JFUploadOrdsReqVo req = app.getReUpload().get(ordinal);
				req.setSessionId(app.getSessionId());
				HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/upload_realtime_order"), ReqParamUtils.buildRequestFromJsonWithId(
						new Gson().toJson(req), ordinal),
						new ResponseHandler(6, context, 9, false, null, ordinal));
			}
		}
	}
	
	/**
	 * Lets the manager drop its screen. Until getInstance binds a new one, startTransUnit skips
	 * login because the application is not an Activity.
	 */
	public void release() {
		context = app;
		activityContext = null;
	}
	
	/**
	 * Order detail by what: 18 history, 19 today, 37 simulated. Only 37 bypasses the login check.
	 */
	public void fetchPtfOrderDetail(final long ptfTransId, final int what) {
		if(!checkLogin() && what != 37) {
			start(app.getBrkInfo(), new JFTransCallBack() {
				
				@Override
				public void onFinished() {
					fetchPtfOrderDetail(ptfTransId, what);
				}
			});
		} else {
			JFGetPtfOrdDtlReqVo orderDetailReq = new JFGetPtfOrdDtlReqVo();
			orderDetailReq.setSessionId(app.getSessionId());
			// Logged out (what 37) there is no broker user, and the request goes without a custId.
			if (app.getUserBrkInfo() != null) orderDetailReq.setCustId(app.getUserBrkInfo().getCustId());
			orderDetailReq.setBrkId(app.getBrkId());
			orderDetailReq.setPtfTransId(ptfTransId);
			String url = "";
			switch(what) {
			case 18:
				url = APIConfig.buildQuoteServerUrl("/ptf_api/get_his_order_detail");
				break;
			case 19:
				url = APIConfig.buildQuoteServerUrl("/ptf_api/fetch_today_order_detail");
				break;
			case 37:
				url = APIConfig.buildQuoteServerUrl("/ptf_api/fetch_simu_today_order_detail");
				break;
			}
			// The URL comparison holds only for what 19, so only today's detail goes through
			// syncTrans while the unit is processing.
			if(TextUtils.equals(url, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_today_order_detail")) &&
					TransFactory.create(app.getBrkId(), app).isProcessing()) {
				syncTrans(true, true, false, orderDetailReq, url, what, true);
			} else {
				sendRequest(context, what, url, orderDetailReq, true);
			}
		}
	}
	
	/**
	 * Result code -1 together with the original what code lets each listener show the offline text
	 * for its own request.
	 */
	private void postNetworkOffline(int what) {
		TransEvent event = new TransEvent(what, 
				-1);
		event.text = context.getResources().getString(R.string.network_offline);
		EventBus.getDefault().post(event);
	}
	
	/**
	 * On first creation getInstance has already set app, so this fallback only fills it if it is
	 * still null.
	 */
	private void bindContext(Context context){
		this.context = context;
		if(app == null)
			app = (JFApplication) this.context.getApplicationContext();
	}
	
	/**
	 * Only a BaseActivity can show the dialog; any other context, or none after release, is logged
	 * as an error instead.
	 */
	public void showWaitDialog() {
		if(activityContext instanceof BaseActivity)
			((BaseActivity) activityContext).showWaitDialog();
		else
			Logger.error(TAG, "mActContext is not implement from BaseActivity!cannot showWaitDialog!");
	}
	
	public Context getActivityContext() {
		return activityContext;
	}
	
	private void resetFlags() {
		pendingOrder = false;
		pendingSync = false;
		pendingCheck = false;
	}
	
	/**
	 * Resets the pending flags and passes callbacks to the current broker's trans unit
	 * for each of the selected steps.
	 */
	private void syncTrans(boolean isRequestSync, 
			boolean isRegisterCallBack, 
			boolean isSubmitOrder, 
			JFBaseTransSyncReqVo baseTransSyncReqVo, 
			String requestUrl, 
			int what, 
			boolean isTransResetPwd) {
		ITransUnit trans;
		int brkId = app.getBrkId();
		// Every syncTrans call begins with all three pending flags false.
		resetFlags();
		JFBrkTransSyncVo data = new JFBrkTransSyncVo();
		// Each chosen step builds its own trans unit for the application's current broker id and
		// passes it a new callback.
		if(isRequestSync) {
			trans = TransFactory.create(brkId, app);
			trans.loadData(new AbsTransCallBack(){
				
			});
		}
		
		if(isRegisterCallBack) {
			trans = TransFactory.create(brkId, app);
			trans.registerCallBack(new AbsTransCallBack(){
				
			});
		}
		
		if(isSubmitOrder) {
			trans = TransFactory.create(brkId, app);
			trans.unregisterCallBack(new AbsTransCallBack(){
				
			});
		}
	}
	
	/**
	 * toJson returns a String, so the call below resolves to the String overload, which also
	 * checks the network.
	 */
	public void sendRequest(Context context, int what, String url, Object baseObj, boolean isTransResetPwd) {
		if(!app.isNetworkOnline()) {
			postNetworkOffline(what);
			return;
		}
		
		sendRequest(context, what, url, GsonManager.getGson().toJson(baseObj), isTransResetPwd);
	}
	
	/**
	 * Unlike the four-argument sendRequest, no encryption is set and the ResponseHandler is not
	 * given the body; isTransResetPwd goes to HttpUtils.
	 */
	public void sendRequest(Context context, int what, String url, String params, boolean isTransResetPwd) {
		if(!app.isNetworkOnline()) {
			postNetworkOffline(what);
			return;
		}
		
		HttpUtils.request(context, url, ReqParamUtils.buildRequestFromJson(params),
				new ResponseHandler(what, context, 9, false, null, null), isTransResetPwd);
	}
	
	/**
	 * Simulated history list: pos 0 leaves the position unset, and pullMode 0 is answered under
	 * what 47 while any other mode uses 48.
	 */
	public void fetchSimuHisOrderList(final long ptfId, final int reqNum, final int pos, final int pullMode) {
		JFGetPtfOrdHisListTransReqVo req = new JFGetPtfOrdHisListTransReqVo();
		req.setSessionId(app.getSessionId());
		req.setPtfId(ptfId);
		req.setReqNum(reqNum);
		if(pos != 0)
			req.setPos(pos);
		req.setPullMode(pullMode);
		int what = pullMode == 0 ? 47 : 48;
		sendRequest(context, what, APIConfig.buildQuoteServerUrl("/ptf_api/get_simu_his_order_list"), req, true);
	}
}
