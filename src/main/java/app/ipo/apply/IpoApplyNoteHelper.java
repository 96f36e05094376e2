/*
 * Helpers for the IPO subscription-record screens: a server check for lite-product eligibility,
 * interest and day-count arithmetic, theme and status-to-string lookups, web page routing, a date
 * picker dialog and a login/account/unlock gate in front of trading actions. Every member is
 * static, and timePicker is the one piece of shared mutable state, read by the picker's own button
 * handlers. The two gate methods run the same ordered checks: session, trade account, trade
 * unlock. Each check either redirects the user or, at the end, runs the caller's success callback.
 */
package app.ipo.apply;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.widget.Timer.TimePickerView;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.dialog.TradeUnlockDialogs;
import app.quote.ui.TradeHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.trade.callback.SimpleSuccessCallback;
import app.data.JsonRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Abstract and holding only static members, so callers use it through the class name.
 */
public abstract class IpoApplyNoteHelper {

    /**
     * 是否可以认购轻资产产品
     */
    public static void canApplyLite(Context context, HttpResponseListener<String> listener) {
        // Sends the current session id with isQueue fixed to 1, wrapped through
        // JsonRequestUtil.wrapParams, to the lite-apply endpoint. The raw response goes straight
        // to the caller's listener with no local parsing.
        JSONObject data = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId",
                UserSession.getSessionId(context));
        JsonRequestUtil.putInt(data, "isQueue", 1);
        JSONObject json = JsonRequestUtil.wrapParams(data);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/can_apply_lite"), json, listener);
    }

    /**
     * Set by showTimePicker before show() is called. The cancel and confirm lambdas read this
     * field when clicked rather than capturing a local, so it must always refer to the picker that
     * owns those buttons.
     */
    public static TimePickerView timePicker;

    /**
     * 计算利息
     * @param money 金额
     * @param days 天数
     * @param rate 比率
     */
    public static String calcInterest(double money, int days, double rate) {
        // Simple interest on a 365-day year. For example, money 10000, days 30 and rate 0.05 give
        // 10000*30*0.05/365 ≈ 41.096 before formatting to two decimals.
        double interest = money * days * rate / 365.0;
        return NumberFormats.formatDecimal(interest, 2, true);
    }

    /**
     * 计算相差天数
     * @param start 开始日期时间
     * @param end 结束日期时间
     * @return 相差天数
     */
    public static int daysBetween(String start, String end) {
        // Stays 0 when either string is empty or fails to parse with DateUtils.dateTimeFull, so
        // callers cannot tell bad input from a same-day range.
        int days = 0;
        try {
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                SimpleDateFormat sdf = DateUtils.dateTimeFull;
                Calendar cstart = Calendar.getInstance();
                cstart.setTime(sdf.parse(start));
                long sl = cstart.getTimeInMillis();
                Calendar cend = Calendar.getInstance();
                cend.setTime(sdf.parse(end));
                long el = cend.getTimeInMillis();
                // Whole days by integer division of the millisecond gap, truncated toward zero. A
                // gap of 2 days 23 hours yields 2, and an end before the start gives a negative
                // count.
                days = Integer.parseInt(String.valueOf((el - sl) / (1000 * 60 * 60 * 24)));
            }
        } catch (ParseException e) {
            // 日期格式错误时返回 0
        }
        return days;
    }

    /**
     * 根据当前主题获取对应的样式
     */
    public static int getThemeRes(ThemeManager themeManager) {
        int theme = themeManager.getTheme();
        // Only theme value 2 selects the black IPO style; every other value, including unknown
        // ones, falls back to the white style.
        if (theme == 2) {
            return R.style.ipo_Black_Theme;
        } else {
            return R.style.ipo_White_Theme;
        }
    }

    /**
     * 通过状态获取对应的文字资源
     * @param status 状态
     * @param item   新股申购单条记录类
     * @return 对应状态的字符串资源
     */
    public static int getStatusTextRes(int status, IpoApplyNoteVo.ResultBean item) {
        // IPO051 is the fallback for any status that matches none of the APPLYSTATUS values below.
        int statusText = R.string.IPO051;
        if (status == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()) {
            statusText =  R.string.IPO046;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            // item is only read on the SUBMIT branch, so it must be non-null for that status. A
            // type that parses to 0 shows IPO048, and any other type shows the gotten-quota text.
            if (AppUtils.parseInt(item.getType()) == 0) {
                statusText =  R.string.IPO048;
            }else {
                statusText =  R.string.IPO_gotten_quota;
            }
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            statusText =  R.string.IPO047;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
            statusText =  R.string.IPO049;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            statusText = R.string.IPO_to_be_published;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            statusText =  R.string.IPO_winned_the_lot;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
            statusText =  R.string.IPO_failed_win_the_lot;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()) {
            statusText =  R.string.IPO050;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()) {
            statusText =  R.string.IPO052;
        }else if (status == IpoApplyNotePresent.APPLYSTATUS.QUEUEFAILURE.getStatus()) {
            statusText =  R.string.IPO053;
        }
        return statusText;
    }

    public static void openWebView(String url, boolean isNeedHeadInfo, boolean isCloseBtn, boolean isBackHere) {
        // Opens the web view route with the URL and three flags as extras: isNeedHeader,
        // isCloseBtn and backHeader. The receiving activity interprets the flags.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", isNeedHeadInfo)//是否需要标题
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", isBackHere)
                .navigation();
    }

    /**
     * 时间选择器
     * @param currentCalendar 默认时间
     * @param startCalendar 可选起始时间
     * @param endCalendar 可选结束时间
     * @param timerListener 时间回调
     */
    public static void showTimePicker(Context context,
                                      Calendar currentCalendar,
                                      Calendar startCalendar,
                                      Calendar endCalendar,
                                      final TimePickerView.OnTimeSelectListener timerListener,
                                      DialogInterface.OnDismissListener onDismissListener) {

        // The card background uses the general theme from UiUtils, while both text colours resolve
        // against the IPO style chosen by getThemeRes. The picker's own background is set to
        // transparent so that only the card shows.
        int theme = UiUtils.getThemeResId();
        ThemeManager themeManager = ThemeManager.getInstance();
        int bgColor = themeManager.getColor(context, R.attr.common_title_area_color, theme);
        int stockDetailBg = context.getResources().getColor(R.color.transparent);

        int textColorMain = themeManager.getColor(context, R.attr.ipo_title_text_color,
                IpoApplyNoteHelper.getThemeRes(themeManager));
        int textColorCenter = themeManager.getColor(context, R.attr.ipo_purchase_title_text,
                IpoApplyNoteHelper.getThemeRes(themeManager));

        // The range and default date come straight from the caller. The type is YEAR_MONTH_DAY, so
        // only the date part of the calendars is offered.
        timePicker = new TimePickerView.Builder(context, timerListener)
                .setOutSideCancelable(true)
                .isCyclic(false)//循环滚动
                .setBgColor(stockDetailBg)
                .setTextColorOut(textColorMain)
                .setTextColorCenter(textColorCenter)
                .setRangDate(startCalendar, endCalendar)
                .setDate(currentCalendar)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLayoutRes(R.layout.ipo_pickerview_time, v -> {
                    // Runs when the custom layout is inflated: it colours the title and card, then
                    // wires the two buttons.
                    CardView cardView = v.findViewById(R.id.timer_card);
                    TextView title = v.findViewById(R.id.tv_timer_title);
                    title.setTextColor(textColorCenter);
                    cardView.setCardBackgroundColor(bgColor);

                    Button ivCancel = v.findViewById(R.id.btn_cancel);
                    Button btnSubmit = v.findViewById(R.id.btn_confirm);

                    ivCancel.setOnClickListener(view -> {
                        // Cancel only dismisses. The dismiss listener passed in is what lets the
                        // caller react.
                        timePicker.dismiss();
                    });
                    btnSubmit.setOnClickListener(view -> {
                        // Confirm hands the selection back through returnData, which delivers it
                        // to timerListener.
                        timePicker.returnData(btnSubmit);
                    });
                })
                .isDialog(true)
                .setListener(onDismissListener)
                .build();
        // Shown only after timePicker has been assigned, so the button lambdas never see a stale
        // or null field for this dialog.
        timePicker.show();
    }

    public static void checkLoginThen(Context context, String relationCode,
                                      SimpleSuccessCallback callback) {
        // Without a session, opens login with MainActivity as the post-login route and finishes
        // the current screen. The cast requires context to be a BaseActivity.
        if (TextUtils.isEmpty(UserSession.getSessionId(context))){
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router",
                    "/app/MainActivity").navigation();
            ((BaseActivity) context).finish();
        }else if (!UserSession.hasTradeAccount(context)){
            //跳转到H5开户
            String url = UrlBuilder.buildOpenAccountUrl(false, relationCode);
            // Reached when logged in without a trade account. The cast requires context to be an
            // Activity, and the account-opening URL carries relationCode.
            JFWebViewActivity.start((Activity) context, url);
        }else {
            // With a trade account, the callback fires at once if trading is already unlocked;
            // otherwise the password dialog receives the callback so it can fire after unlocking.
            if (TradeHelper.isTradeUnlocked(context)) {
                callback.onSuccess();
            }else {
                UserSession.showTradePwdDialog(context, relationCode, callback);
            }
        }
    }

    public static void checkLoginThenActivity(Activity context, String relationCode,
                                      TradeUnlockDialogs.TradeUnlockListener callback) {
        // Same three-step gate as checkLoginThen, but typed to Activity so no casts are needed.
        // The unlock step uses TradeUnlockDialogs and reports through onUnlockSuccess.
        if (TextUtils.isEmpty(UserSession.getSessionId(context))){
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router",
                    "/app/MainActivity").navigation();
            context.finish();
        }else if (!UserSession.hasTradeAccount(context)){
            //跳转到H5开户
            String url = UrlBuilder.buildOpenAccountUrl(false, relationCode);
            JFWebViewActivity.start(context, url);
        }else {
            if (TradeHelper.isTradeUnlocked(context)) {
                callback.onUnlockSuccess();
            }else {
                TradeUnlockDialogs.INSTANCE.showTradeUnlock(context, callback);
            }
        }
    }
}
