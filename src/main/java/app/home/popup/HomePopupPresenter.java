package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.NewStkVo;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;

import app.ad.AdDialog;
import app.data.JsonRequestUtil;
import app.ui.AppUtils;
import app.ui.ChannelUtils;
import app.ui.SpHelper;
import app.user.UserSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen's start-up popups and background checks: the feature switches, strategy orders,
 * invite rewards, the app update check, the push device id, US stock holdings, and the popup chain
 * new-stock reminder, then home ad. Each request's answer is handled by its listener in this
 * package; the requests still running are disposed of by detach().
 */
public class HomePopupPresenter {

    /** Ad position of the home popup ad. */
    private static final int POS_HOME_POPUP_AD = 1002;
    /** Ad position of the trade tab ad. */
    private static final int POS_TRADE_TAB_AD = 1018;
    /** User switch that says whether the new-stock reminder may pop up. */
    private static final int SWITCH_NEW_STK_POP = 64;

    public final Activity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomePopupPresenter(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        disposables.clear();
    }

    private void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    private static JSONObject sessionParams(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        return params;
    }

    /**
     * 功能开关: FUN_04, FUN_11 and FUN_12 are read by FunctionSwitchListener.
     */
    public void fetchFunctionWhiteList(Context context) {
        JSONObject params = sessionParams(context);
        JSONArray keys = new JSONArray();
        keys.put("FUN_01");
        keys.put("FUN_02");
        keys.put("FUN_03");
        keys.put("FUN_04");
        keys.put("FUN_12");
        keys.put("FUN_11");
        JsonRequestUtil.putJsonArray(params, "keys", keys);
        add(HttpServer.getInstance().postJson(APIConfig.getWebApiUrl("/common_api/white_list_sts"),
                JsonRequestUtil.wrapParams(params), new FunctionSwitchListener(this, context)));
    }

    /**
     * 策略订单是否可用. Without a trade account the flag is cleared and nothing is asked.
     */
    public void fetchStrategyOrders(Context context) {
        if (!UserSession.hasTradeAccount(context)) {
            UserSession.setContractSigned(false);
            return;
        }
        JFUserInfoVo userInfo = UserSession.getUserInfo(context);
        JSONObject params = sessionParams(context);
        JsonRequestUtil.putString(params, "clientId", userInfo.getTrdAccount());
        JsonRequestUtil.putString(params, "fundAccount", userInfo.getFundAccount());
        JsonRequestUtil.putString(params, "opStation", AppUtils.getDeviceId(context));
        params = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putInt(params, "serverType", 1);
        add(HttpServer.getInstance().postJson(APIConfig.getTradeApiUrl("/api/showStrategyOrder"),
                params, new TradeFlagListener(this)));
    }

    /**
     * 待领取的奖励 (cash, or shares for type 4): each award in the answer gets its dialog.
     */
    public void submitInviteReward(Context context) {
        add(HttpServer.getInstance().postJson(APIConfig.getMedalApiUrl("/activ_api/optional_share_wait_receive"),
                JsonRequestUtil.wrapParams(sessionParams(context)), new AssetAmountListener(this, context)));
    }

    /**
     * 版本更新检查. Check codes 1 to 3 open the update dialog.
     */
    public void checkAppUpdate(Activity activity) {
        JSONObject params = sessionParams(activity);
        JsonRequestUtil.putInt(params, "osType", 0);
        JsonRequestUtil.putString(params, "appVersion", AppUtils.getAppVersion(activity));
        JsonRequestUtil.putInt(params, "deviceType", 1);
        JsonRequestUtil.putString(params, "channel", ChannelUtils.getChannel(activity));
        JsonRequestUtil.putString(params, "deviceCode", AppUtils.getDeviceId(activity));
        add(HttpServer.getInstance().postJson(APIConfig.getCommonApiUrl("/common_api/app_update_check"),
                JsonRequestUtil.wrapParams(params), new UpdateCheckListener(this, activity)));
    }

    /**
     * 上传推送设备号. The id is kept locally once the server has taken it.
     */
    public void uploadThirdPartDeviceId(Context context, int deviceType, String deviceId) {
        JSONObject params = sessionParams(context);
        JsonRequestUtil.putInt(params, "type", deviceType);
        JsonRequestUtil.putString(params, "deviceId", deviceId);
        add(HttpServer.getInstance().postJson(APIConfig.getUserApiUrl("/user_api/upload_third_part_device_id"),
                JsonRequestUtil.wrapParams(params), new GetuiClientIdListener(this, context, deviceId)));
    }

    /**
     * 是否持有美股. Only investors (or users with an investor statement) are asked.
     */
    public void checkUsStockExist(BaseActivity activity) {
        JFUserInfoVo userInfo = UserSession.getUserInfo(activity);
        if (userInfo == null || !(userInfo.isInvestorStmt() || userInfo.isInvestor())) {
            return;
        }
        add(HttpServer.getInstance().postJson(APIConfig.getPtfApiUrl("/ptf_api/find_isExist_usStock"),
                JsonRequestUtil.wrapParams(sessionParams(activity)), new UsStockListener(this, activity)));
    }

    /**
     * Asks whether to turn on US quotes; the confirm button does so.
     */
    public void showUsQuoteDialog(final BaseActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.com_reminder)
                .setMessage(R.string.need_time_to_us_quotation)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.need_time_to_us_quotation_2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UsMarketShowUtil.getInstance().showUsQuoState(activity, 0);
                    }
                })
                .show();
    }

    /**
     * The popup chain: the new-stock reminder at most once a day, when the user's switch allows
     * it; otherwise, or after it, the home ad.
     */
    public void checkUserSwitch(Activity activity) {
        if (!canPopNewStock(activity)) {
            fetchHomeAdFor(this, activity);
            return;
        }
        JSONObject params = sessionParams(activity);
        JsonRequestUtil.putInt(params, "flag", SWITCH_NEW_STK_POP);
        add(HttpServer.getInstance().postJson(APIConfig.getUserApiUrl("/user_api/get_user_switch"),
                JsonRequestUtil.wrapParams(params), new NoticeStateListener(this, activity)));
    }

    /**
     * 首页弹窗广告 (position 1002), shown by PopAdListener.
     */
    public void fetchPopupAd(BaseActivity activity) {
        add(HttpServer.getInstance().postJson(APIConfig.getCommonApiUrl("/common_api/find_ad_link"),
                adParams(activity, POS_HOME_POPUP_AD), new PopAdListener(this, activity)));
    }

    /**
     * 交易Tab广告 (position 1018), shown by TradeTabListener.
     */
    public void fetchTradeTabAd(Activity activity) {
        add(HttpServer.getInstance().postJson(APIConfig.getCommonApiUrl("/common_api/find_ad_link"),
                adParams(activity, POS_TRADE_TAB_AD), new TradeTabListener(this, activity)));
    }

    private static JSONObject adParams(Context context, int posCode) {
        JSONObject params = sessionParams(context);
        JSONArray posCodes = new JSONArray();
        posCodes.put(posCode);
        JsonRequestUtil.putJsonArray(params, "posCodes", posCodes);
        return JsonRequestUtil.wrapParams(params);
    }

    /**
     * 关闭广告: tells the server the ad was closed; the answer is not used.
     */
    public void closeAd(Context context, long adId) {
        JSONObject params = sessionParams(context);
        JsonRequestUtil.putLongAsString(params, "adId", adId);
        add(HttpServer.getInstance().postJson(APIConfig.getCommonApiUrl("/common_api/close_ad"),
                JsonRequestUtil.wrapParams(params), new NoopListener(this)));
    }

    /**
     * The popup ad needs a fragment manager, so only a BaseActivity host gets it.
     */
    public static void fetchHomeAdFor(HomePopupPresenter owner, Activity activity) {
        if (activity instanceof BaseActivity) {
            owner.fetchPopupAd((BaseActivity) activity);
        }
    }

    /**
     * 今日可申购新股, answered to NewStkListener.
     */
    public static void checkIpoApplyFor(HomePopupPresenter owner, Activity activity) {
        JSONObject params = sessionParams(activity);
        JsonRequestUtil.putString(params, "requestSrc", "android");
        owner.add(HttpServer.getInstance().postJson(APIConfig.getWebApiUrl("/ipo_api/today_can_apply"),
                JsonRequestUtil.wrapParams(params), new NewStkListener(owner, activity)));
    }

    public static void showNewStockDialogFor(HomePopupPresenter owner, Activity activity, List<NewStkVo.NewStk> stkList) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        IpoCenterDialog dialog = new IpoCenterDialog(owner, activity, stkList, activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void openTradeTabDialogFor(HomePopupPresenter owner, Activity activity, List<AdTradeTabVo.TradTabVo> tradTabs) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AdDialog dialog = new AdDialog(activity, tradTabs);
        dialog.setCancelable(true);
        dialog.setOnItemClickListener(new PopAdCallback(owner, activity));
        dialog.show();
    }

    /**
     * Records today (yyyyMMdd) as the day the new-stock reminder was shown to this user.
     */
    public static void saveNewStkPopTimeFor(HomePopupPresenter owner, Activity activity) {
        SpHelper.putLong(activity, "sp_config", newStkPopKey(activity), today());
    }

    public boolean canPopNewStock(Context context) {
        return SpHelper.getLongOrDefault(context, "sp_config", newStkPopKey(context), 0L) != today();
    }

    private static String newStkPopKey(Context context) {
        JFUserInfoVo userInfo = UserSession.getUserInfo(context);
        return "new_stk_pop_time_" + (userInfo == null ? "" : userInfo.getUserCode());
    }

    private static long today() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
}
