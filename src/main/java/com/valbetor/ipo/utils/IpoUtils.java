/*
 * Static helpers for the IPO subscription screens: whole-day counts and simple interest, theme
 * style choice, routed navigation to a web view, a posted request for subscribable listings,
 * bitmap downscaling, a date picker dialog and a staged trade-unlock check. The helpers share no
 * state except pvTime. selectDate replaces pvTime on each call, and the button handlers of its
 * picker read it.
 */
package com.valbetor.ipo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.ipo.widget.Timer.TimePickerView;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class IpoUtils {

    /**
     * Latest picker built by selectDate; it is static so the dialog's button handlers can reach
     * it, and each call overwrites it.
     */
    private static TimePickerView pvTime;
    /**
     * 计算两个时间差，返回的是天数
     *
     * @param smdate 开始时间
     * @param date   结束时间
     * @return
     */
    public static int getDaysBetween(String smdate, String date) {
        // Stays 0 and is returned as is when either string is empty or fails to parse.
        int day = 0;
        try {
            if (TextUtils.isEmpty(smdate) || TextUtils.isEmpty(date)) {
                return day;
            }
            long between_days = 0;

            // Both strings must match the shared DateTimeUtils.formatFullWithSecond pattern; a
            // mismatch throws ParseException, which is swallowed and leaves the result at 0.
            SimpleDateFormat sdf = DateTimeUtils.formatFullWithSecond;
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis(); // 得到1的毫秒数
            cal.setTime(sdf.parse(date));
            long time2 = cal.getTimeInMillis(); // 得到2的毫秒数
            // Whole days: the millisecond gap divided by 86,400,000 and truncated toward zero. Two
            // times 36 hours apart give 1, and an end earlier than the start gives a negative
            // count.
            between_days = (time2 - time1) / (1000 * 3600 * 24);
            String a = String.valueOf(between_days);
            day = Integer.parseInt(a);
        } catch (ParseException e) {
        }

        return day;
    }

    /**
     * 计算利息
     *
     * @param surplus 认购金额
     * @param days    天数
     * @return
     */
    public static String getInterest(double surplus, int days, double number) {
        // Simple interest over a 365-day year: amount times days times the third argument, divided
        // by 365, then formatted to 2 places by NumberUtils.format. For example, 10000, 7 days and
        // 0.05 give 3500 / 365 ≈ 9.589 before formatting.
        String formatInPut = NumberUtils.format((surplus * days * number / 365d), 2, true); // 利息
        return formatInPut;
    }

    /**
     * 根据黑白主题返回对应样式
     *
     * @return
     */
    public static int getTheme(app.theme.ThemeManager themeManager) {
        int theme = themeManager.getTheme();
        // Only theme value 2 picks the black IPO style; every other value, including unexpected
        // ones, falls back to white.
        if (theme == 2) {
            return R.style.ipo_Black_Theme;
        } else {
            return R.style.ipo_White_Theme;
        }
    }

    /**
     * 打开web view
     */
    public static void openWebView(String webUrl, boolean isHeader, boolean isCloseBtn, boolean backHeader) {
        // Navigates through ARouter to the web view route, passing the URL and the three header
        // and close-button flags as extras.
        ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", isHeader)
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", backHeader)
                .navigation();
    }

    /**
     * 获取可以认购的打新列表
     */
    public static void getCanPurchaseList(Context context, HttpResponseListener<String> listener) {
        // The body carries the session id and isQueue set to 1. It is wrapped by
        // ReqParamUtils.getReqParam before posting, and the reply goes to the listener.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "isQueue", 1);
        JSONObject param = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/can_apply"), param, listener);
    }


    /**
     * 以PNG压缩后按inSampleSize=2重新解码，并回收原图
     *
     * @param bitmap  原图
     * @param quality 压缩质量
     * @return 解码后的图片，失败时为null
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream isBm = null;
        try {
            baos = new ByteArrayOutputStream();
            // Round-trips through PNG bytes so the image can be decoded again from a stream with
            // sampling options.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            isBm = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // inSampleSize 2 halves width and height, so a 1080×1920 source decodes to about
            // 540×960, a quarter of the pixels.
            opts.inSampleSize = 2;
            return BitmapFactory.decodeStream(isBm, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
                if (isBm != null) {
                    isBm.close();
                }
                // The source bitmap is recycled on success and on failure alike, so callers must
                // not draw or reuse it after this call.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * @param calendar        默认获取时间
     * @param startDate       开始时间
     * @param endDate         结束时间
     * @param listener        时间点击确认事件
     * @param dismissListener 选择器关闭事件
     */
    public static void selectDate(final Context context, Calendar calendar, Calendar startDate, Calendar endDate, TimePickerView.OnTimeSelectListener listener,
                                  DialogInterface.OnDismissListener dismissListener) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // The card background uses the common theme lookup; the title and center text colors use
        // the IPO style from getTheme.
        final int timerBgColor = themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme());
        // The picker's own background is transparent, so the card from the custom layout supplies
        // the visible background.
        int timerOutColor = context.getResources().getColor(R.color.transparent);
        final int timerColorTitle = themeManager.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        final int timerColorCenter = themeManager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(context, listener)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setBgColor(timerOutColor)
                .setTextColorOut(timerColorTitle)
                .setTextColorCenter(timerColorCenter)
                .setRangDate(startDate, endDate)
                .setDate(calendar)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLayoutRes(R.layout.ipo_pickerview_time, v -> {
                        // Runs on the inflated custom layout: it tints the card and title, then
                        // wires the cancel and confirm buttons to the shared pvTime.
                        final CardView timerCard = (CardView) v.findViewById(R.id.timer_card);
                        TextView tvTimerTitle = (TextView) v.findViewById(R.id.tv_timer_title);
                        tvTimerTitle.setTextColor(timerColorCenter);
                        timerCard.setCardBackgroundColor(timerBgColor);
                        Button close = (Button) v.findViewById(R.id.btn_cancel);
                        final Button finish = (Button) v.findViewById(R.id.btn_confirm);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads pvTime at click time, after build has assigned it, so it
                                // dismisses whichever picker is currently held.
                                pvTime.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        //确定
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Asks the held picker to return its selected date, with the
                                // confirm button as the source view.
                                pvTime.returnData(finish);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                })
                .isDialog(true)
                .setListener(dismissListener)
                .build();
        // Shown as a dialog; the dismiss listener was attached through setListener while building.
        pvTime.show();
    }



    /**
     * 打新交易解锁
     */
    public static void tradeUnlock(Context mContext, OnUserTradePwdListener listener) {
        // The checks run in order: session, bound trade account, then unlock state. A failed
        // earlier check returns before the later ones run.
        if (TextUtils.isEmpty(UserInfoManager.getSessionId(mContext))) {
            // Routes to the user screen with the main activity as the route to follow after
            // success, then finishes the current screen; mContext must be a BaseActivity or the
            // cast throws.
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router", "/app/MainActivity").navigation();
            ((BaseActivity) mContext).finish();
            return;
        }
        if (!UserInfoManager.isBindTrade(mContext)) {
            // With no bound trade account, opens the account-opening page in a web view; mContext
            // must be an Activity here.
            JFWebViewActivity.start((Activity) mContext, APIConfig.getOpenAccountUrl(false));
            return;
        }
        if (TradeUtil.isUnlockTrade(mContext)) {
            // Already unlocked, so success is reported at once without a prompt.
            listener.onSuccess();
        } else {
            // Otherwise the unlock, and the later callback to the listener, are handed to
            // UserInfoManager.
            UserInfoManager.tradeUnlock(mContext, listener);
        }
    }
}
