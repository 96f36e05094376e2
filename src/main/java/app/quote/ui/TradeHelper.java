/*
 * Static helpers for the trading screens. They validate order input and report the first problem
 * in an error dialog, and they map direction, order-status and condition-status codes to texts,
 * colours and backgrounds. Each price-step table returns a two-element list: element 0 is the step
 * used when moving the price down and element 1 the step used when moving it up. getPriceSteps
 * picks the table from the market type and trade code, and incrementPrice, decrementPrice,
 * isValidPriceStep and buildPriceStepHint all go through it. The credential helpers copy token,
 * password and key from UserSession into request JSON; the remaining helpers filter, count and
 * label order records.
 */
package app.quote.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.user.util.EMoneyType;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.trade.vo.EntrustRecord;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.sign.handler.SignManager;
import app.theme.ThemeManager;
import app.event.CloseEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 交易工具方法集合
 * 提供交易模块中常用的 UI 辅助方法，包括方向文字、状态颜色、价格步长计算、输入校验等。
 */
public abstract class TradeHelper {

    /**
     * The checks run in a fixed order: fund account, empty quantity, empty price, non-positive
     * price, non-positive quantity. The first failure shows its message in a dialog that does not
     * finish the Activity and returns false, so at most one dialog appears per call. False is
     * still returned when the context is not an Activity and no dialog is shown.
     */
    public static boolean validateOrderInput(Context context, String price, String number) {
        if (AppUtils.isEmpty(UserSession.getUserInfo(context).getFundAccount())) {
            TradeHelper.showErrorDialog(context, context.getString(R.string.tra_no_fund_account), false);
            return false;
        }

        if (TextUtils.isEmpty(number)) {
            TradeHelper.showErrorDialog(context, context.getString(R.string.tra_stock_amount_empty), false);
            return false;
        }
        if (TextUtils.isEmpty(price)) {
            TradeHelper.showErrorDialog(context, context.getString(R.string.tra_empty_trade_price), false);
            return false;
        }
        // A price that parseDoubleOrZero turns into zero or less, such as "0" or "-1", is rejected
        // here with the exception-price message rather than the empty-price one.
        if (StringUtils.parseDoubleOrZero(price) <= 0) {
            TradeHelper.showErrorDialog(context, context.getString(R.string.tra_exception_price), false);
            return false;
        }
        // The fallback Integer.MAX_VALUE is positive, so whenever parseLongOr returns it the
        // quantity passes this check; only parsed values of zero or less are rejected.
        long num = StringUtils.parseLongOr(number, Integer.MAX_VALUE);
        if (num <= 0) {
            TradeHelper.showErrorDialog(context, context.getString(R.string.tra_exception_amount), false);
            return false;
        }
        return true;
    }

    // ---- 错误对话框 ----

    /**
     * 显示错误对话框，关闭后根据 finish 标志决定是否关闭当前 Activity
     *
     * @param context 上下文
     * @param message 错误信息
     * @param title   标题（可为空）
     * @param finish  点击关闭后是否关闭当前 Activity
     */
    public static void showErrorDialog(final Context context, String message, String title, final boolean finish) {
        // Any exception thrown while building or showing the dialog is printed and swallowed, so
        // callers never see a failure from this method.
        try {
            // For a non-Activity context nothing is shown. This check is also what makes the
            // Activity cast in the dismiss listener below valid.
            if (!(context instanceof Activity)) {
                return;
            }
            new ErrorDialog.Builder(context)
                    .setMessage(message)
                    .setTitle(title)
                    .setOnDismissListener(new ErrorDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(android.content.DialogInterface dialog) {
                            // The finish flag is captured when the dialog is built and acted on
                            // only when the dialog is dismissed, so the host Activity closes after
                            // the user dismisses the message.
                            if (finish) {
                                ((Activity) context).finish();
                            }
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示无标题错误对话框
     */
    public static void showErrorDialog(Context context, String value, boolean isFinish) {
        // Passes a null title to the full overload.
        showErrorDialog(context, value, null, isFinish);
    }

    /**
     * 显示带取消与确定按钮的提示对话框
     */
    public static void showTipDialog(Context context, String message) {
        // No button listeners are set, so the dialog only displays the message and has no action
        // tied to either button.
        try {
            if (!(context instanceof Activity)) {
                return;
            }
            new CommonDialog.Builder(context)
                    .setMessage(message)
                    .setCancelText(R.string.tra_cancel)
                    .setConfirmText(R.string.tra_ok)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- 方向文字与背景 ----

    /**
     * 返回买入/卖出文字
     */
    public static String getDirectionText(Context context, String direction) {
        // Calling "1".equals(direction) keeps a null direction safe. Null and any code other than
        // "1" or "2" return an empty string.
        String tradeDirection = "";
        if ("1".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_buy);
        } else if ("2".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_sell);
        }
        return tradeDirection;
    }

    /**
     * 设置方向文字颜色
     */
    public static void setDirectionText(Context context, String direction, TextView textView) {
        // The colour changes only for "1" and "2". Any other code sets empty text and leaves the
        // TextView with whatever colour it already had.
        String tradeDirection = "";
        if ("1".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_buy);
            textView.setTextColor(context.getResources().getColor(R.color.trad_buy_c));
        } else if ("2".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_sell);
            textView.setTextColor(context.getResources().getColor(R.color.trad_sell_c));
        }
        textView.setText(tradeDirection);
    }

    /**
     * 设置方向文字背景（轻量版）
     */
    public static void setDirectionBackground(Context context, String direction, TextView tvDirection) {
        // As with setDirectionText, an unknown code clears the text but keeps the existing
        // background drawable.
        String tradeDirection = "";
        if ("1".equals(direction)) {
            tradeDirection = context.getString(R.string.lite_order_direction_buy);
            tvDirection.setBackground(context.getResources().getDrawable(R.drawable.trade_bg_shape_status_buy));
        } else if ("2".equals(direction)) {
            tradeDirection = context.getString(R.string.lite_order_direction_sell);
            tvDirection.setBackground(context.getResources().getDrawable(R.drawable.trade_bg_shape_status_sell));
        }
        tvDirection.setText(tradeDirection);
    }

    // ---- 订单状态 ----

    /**
     * 设置委托状态文字
     */
    public static void setStatusText(Context context, String status, TextView textView) {
        // The colour is reset to the theme's title colour first, so every status shown through
        // this method uses that colour unless the caller recolours it afterwards, for example with
        // setStatusColor.
        ThemeManager t = ThemeManager.getInstance();
        textView.setTextColor(t.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(t)));

        String statusText;
        // The status must be non-null, because status.equals throws NullPointerException on null.
        // Unknown codes give an empty text.
        if (status.equals("0")) {
            statusText = context.getString(R.string.lite_tra_status_0);
        } else if (status.equals("1")) {
            statusText = context.getString(R.string.lite_tra_status_0);
        } else if (status.equals("2")) {
            statusText = context.getString(R.string.lite_tra_status_2);
        } else if (status.equals("3")) {
            statusText = context.getString(R.string.lite_tra_status_3);
        } else if (status.equals("4")) {
            statusText = context.getString(R.string.lite_tra_status_5);
        } else if (status.equals("5")) {
            statusText = context.getString(R.string.lite_tra_status_5);
        } else if (status.equals("6")) {
            statusText = context.getString(R.string.lite_tra_status_6);
        } else if (status.equals("7")) {
            statusText = context.getString(R.string.lite_tra_status_7);
        } else if (status.equals("8")) {
            statusText = context.getString(R.string.lite_tra_status_8);
        } else if (status.equals("9")) {
            statusText = context.getString(R.string.lite_tra_status_9);
        } else if (status.equals("G")) {
            statusText = context.getString(R.string.lite_tra_status_6);
        } else if (status.equals("E")) {
            statusText = context.getString(R.string.lite_tra_status_E);
        } else if (status.equals("A")) {
            statusText = context.getString(R.string.lite_tra_status_A);
        } else {
            statusText = "";
        }
        textView.setText(statusText);
    }

    /**
     * 设置委托状态颜色
     */
    public static void setStatusColor(Context context, String status, TextView textView) {
        // The non-short-circuit | evaluates every equals call, but the result is the same as with
        // ||. There are three groups: com_blue_color for 0, 1, 2, 3, A and E;
        // tra_status_special_orange for 4, 5, 7 and 8; main_gray_color for everything else,
        // including 6, 9, G and null.
        if ("0".equals(status) | "1".equals(status) | "2".equals(status) | "3".equals(status) | "A".equals(status) | "E".equals(status)) {
            textView.setTextColor(context.getResources().getColor(R.color.com_blue_color));
        } else if ("4".equals(status) | "5".equals(status) | "7".equals(status) | "8".equals(status)) {
            textView.setTextColor(context.getResources().getColor(R.color.tra_status_special_orange));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
        }
    }

    // ---- 价格步长计算 ----

    public static List<Float> getPriceSteps(int type, double entrustPrice, String tradeCode) {
        // The market-type checks run before the trade-code checks, so for a type matched by
        // MarketUtils the tradeCode is ignored. A code outside "01", "03", "04" and "05",
        // including null, falls through to a fixed [0.001, 0.001]. Every branch returns a new
        // list.
        if (MarketUtils.isCode120Or140(type)) {
            return TradeHelper.buildUnitSteps(entrustPrice);
        } else if (MarketUtils.isCodeRangeL(type)) {
            return TradeHelper.buildSimpleSteps(entrustPrice);
        } else if (TextUtils.equals("01", tradeCode)) {
            return TradeHelper.buildStepsPrecise(entrustPrice);
        } else if (TextUtils.equals("03", tradeCode)) {
            return TradeHelper.buildMidSteps(entrustPrice);
        } else if (TextUtils.equals("04", tradeCode)) {
            return TradeHelper.buildZeroSteps(entrustPrice);
        } else if (TextUtils.equals("05", tradeCode)) {
            return TradeHelper.buildFineSteps(entrustPrice);
        } else {
            List<Float> floats = new ArrayList<>();
            floats.add(0.001f);
            floats.add(0.001f);
            return floats;
        }
    }

    /**
     * 构建简版价格步长列表
     */
    public static List<Float> buildSimpleSteps(double entrustPrice) {
        // At or below 0.01 the down step is 0, so decrementPrice subtracts nothing. For example,
        // 0.01 gives [0, 0.01], and 0.02 gives [0.01, 0.01].
        List<Float> floats = new ArrayList<>();
        if (entrustPrice > 0.01) {
            floats.add(0.01f);
            floats.add(0.01f);
        }else {
            floats.add(0f);
            floats.add(0.01f);
        }
        return floats;
    }

    /**
     * 构建单位元价格步长列表
     */
    public static List<Float> buildUnitSteps(double entrustPrice) {
        List<Float> floats = new ArrayList<>();
        // Below 1 the step is 0.0001; for example, 0.5 gives [0.0001, 0.0001]. Exactly 1.0 sits on
        // the band edge and gives down 0.0001 and up 0.01, so 1 becomes 0.9999 or 1.01. Above 1
        // both steps are 0.01. Prices under 0.0001, including 0 and negatives, get 0.001.
        if (entrustPrice >= 0.0001 && entrustPrice < 1) {
            floats.add(0.0001f);
            floats.add(0.0001f);
        } else if (entrustPrice == 1.0) {
            floats.add(0.0001f);
            floats.add(0.01f);
        } else if (entrustPrice > 1) {
            floats.add(0.01f);
            floats.add(0.01f);
        } else {
            floats.add(0.001f);
            floats.add(0.001f);
        }
        return floats;
    }

    /**
     * 构建精细价格步长列表（委托代码 05）
     */
    public static List<Float> buildFineSteps(double entrustPrice) {
        List<Float> floats = new ArrayList<>();
        // At each band edge the down step comes from the lower band and the up step from the upper
        // band. For example, 5 gives [0.002, 0.005], so stepping moves 5 to 4.998 or 5.005. Edges
        // are tested with exact double equality, so 4.9999999 lands in the lower band. Prices
        // under 0.01 or above 9999 get [0.001, 0.001].
        if (entrustPrice >= 0.01 && entrustPrice < 1) {
            floats.add(0.001f);
            floats.add(0.001f);
        } else if (entrustPrice == 1.0) {
            floats.add(0.001f);
            floats.add(0.002f);
        } else if (entrustPrice > 1 && entrustPrice < 5) {
            floats.add(0.002f);
            floats.add(0.002f);
        } else if (entrustPrice == 5) {
            floats.add(0.002f);
            floats.add(0.005f);
        } else if (entrustPrice > 5 && entrustPrice < 10) {
            floats.add(0.005f);
            floats.add(0.005f);
        } else if (entrustPrice == 10) {
            floats.add(0.005f);
            floats.add(0.01f);
        } else if (entrustPrice > 10 && entrustPrice < 20) {
            floats.add(0.01f);
            floats.add(0.01f);
        } else if (entrustPrice == 20) {
            floats.add(0.01f);
            floats.add(0.02f);
        } else if (entrustPrice > 20 && entrustPrice < 100) {
            floats.add(0.02f);
            floats.add(0.02f);
        } else if (entrustPrice == 100) {
            floats.add(0.02f);
            floats.add(0.05f);
        } else if (entrustPrice > 100 && entrustPrice < 200) {
            floats.add(0.05f);
            floats.add(0.05f);
        } else if (entrustPrice == 200) {
            floats.add(0.05f);
            floats.add(0.1f);
        } else if (entrustPrice > 200 && entrustPrice < 500) {
            floats.add(0.1f);
            floats.add(0.1f);
        } else if (entrustPrice == 500) {
            floats.add(0.1f);
            floats.add(0.2f);
        } else if (entrustPrice > 500 && entrustPrice < 1000) {
            floats.add(0.2f);
            floats.add(0.2f);
        } else if (entrustPrice == 1000) {
            floats.add(0.2f);
            floats.add(0.5f);
        } else if (entrustPrice > 1000 && entrustPrice < 2000) {
            floats.add(0.5f);
            floats.add(0.5f);
        } else if (entrustPrice == 2000) {
            floats.add(0.5f);
            floats.add(1f);
        } else if (entrustPrice > 2000 && entrustPrice <= 9999) {
            floats.add(1f);
            floats.add(1f);
        } else {
            floats.add(0.001f);
            floats.add(0.001f);
        }
        return floats;
    }

    /**
     * 构建零步长列表（委托代码 04）
     */
    public static List<Float> buildZeroSteps(double entrustPrice) {
        // The price is not used. Both steps are 0, so incrementPrice and decrementPrice leave the
        // value unchanged, and isValidPriceStep treats any price as valid because its multiple
        // comes out as 0.
        List<Float> floats = new ArrayList<>();
        floats.add(0f);
        floats.add(0f);
        return floats;
    }

    /**
     * 构建中间价格步长列表（委托代码 03）
     */
    public static List<Float> buildMidSteps(double entrustPrice) {
        List<Float> floats = new ArrayList<>();
        // The range 0.5 to 9999.95 is inclusive at both ends and uses 0.05 each way; every other
        // price, including 0 and negatives, gets 0.001.
        if (entrustPrice >= 0.5 && entrustPrice <= 9999.95) {
            floats.add(0.05f);
            floats.add(0.05f);
        } else {
            floats.add(0.001f);
            floats.add(0.001f);
        }
        return floats;
    }

    /**
     * 校验价格是否为最小价位的整数倍
     */
    public static boolean isValidPriceStep(int type, double entrustPrice, double stepPrice, String tradeCode) {
        // Only market types in MarketUtils group F are checked; every other type is accepted at
        // once. The step band is chosen from stepPrice, and element 0 (the down step) serves as
        // the tick.
        if (!MarketUtils.isCodeGroupF(type))
            return true;
        List<Float> priceSteps = TradeHelper.getPriceSteps(type, stepPrice, tradeCode);
        Float priceStep = priceSteps.get(0);
        // Both tick and price are scaled to integers before the modulo: by 100000 when the tick is
        // below 1, otherwise by 1000. For example, with a tick of 0.05 the multiple is 5000. A
        // price of 12.35 scales to 1235000, which leaves remainder 0 and is valid; 12.37 scales to
        // 1237000, which leaves 2000 and is rejected.
        int proportion = 1000;
        if (priceStep < 1) {
            proportion = 100000;
            stepPrice = AppUtils.toDouble(AppUtils.toPlainString(stepPrice));
        }
        long multiple = (long) (priceStep * proportion);
        // A zero tick, as from buildZeroSteps, always passes, and returning here also keeps the
        // modulo below from dividing by zero.
        if (multiple == 0) {
            return true;
        }
        // The scaled price goes through formatDecimal with zero decimals before the cast to long,
        // so the remainder is taken on a whole number.
        long deal = (long) AppUtils.toDouble(NumberFormats.formatDecimal(stepPrice * proportion, 0, true)) % multiple;
        return deal == 0;
    }

    /**
     * Behaviour depends on the password-free status. With status 1 the session trade token goes
     * under "token", and password and key are added only when the entered password is non-empty
     * and shorter than 10 characters. With any other status the stored trade password is encrypted
     * and password and key are always added.
     */
    public static void putToken(JSONObject jo, Context context) {
        String pwd = "";
        Map<String, String> encryptMap = new HashMap<>();
        int tradePwdFree = UserSession.getPwdFreeStatus();
        if (tradePwdFree == 1) {
            JsonRequestUtil.putString(jo, "token", UserSession.getTradeToken());
            pwd = UserSession.getInputPassword();
            if (!TextUtils.isEmpty(pwd) && pwd.length() < 10) {
                if (!TextUtils.isEmpty(pwd)) {
                    encryptMap = SignManager.getInstance(context).encrypt(pwd, true);
                }
                // SignManager.encrypt returns a map whose "encryptStr" entry is the encrypted
                // password and whose "key" entry goes into the request. When nothing was encrypted
                // the map is empty, so both lookups give null.
                pwd = encryptMap.get("encryptStr");
                if (TextUtils.isEmpty(pwd)) {
                    // An empty encryption result falls back to the "key_trade_pwd" value in the
                    // "sp_data" preferences, or to an empty string if that value is absent.
                    pwd = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
                }
                JsonRequestUtil.putString(jo, "password", pwd);
                JsonRequestUtil.putString(jo, "key", encryptMap.get("key"));
            }
        } else {
            // In this mode the saved trade password is used instead of the freshly entered one.
            // When it is empty, no encryption runs and the preference fallback below supplies the
            // password.
            pwd = UserSession.getTradePassword();
            if (!TextUtils.isEmpty(pwd)) {
                encryptMap = SignManager.getInstance(context).encrypt(pwd, true);
            }
            pwd = encryptMap.get("encryptStr");
            if (TextUtils.isEmpty(pwd)) {
                pwd = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
            }
            JsonRequestUtil.putString(jo, "password", pwd);
            JsonRequestUtil.putString(jo, "key", encryptMap.get("key"));
        }
    }

    /**
     * 将 tradeToken、password、key 写入 JSON 对象
     */
    public static void putTradeToken(JSONObject obj, Context context) {
        // Mirrors putToken step for step. The only difference is that the session token is written
        // under "tradeToken" instead of "token", so requests that expect either field name can
        // share the same password and key handling.
        Map<String, String> encryptMap = new HashMap<>();
        String pwd;
        int tradePwdFree = UserSession.getPwdFreeStatus();
        if (tradePwdFree == 1) {
            JsonRequestUtil.putString(obj, "tradeToken", UserSession.getTradeToken());
            pwd = UserSession.getInputPassword();
            if (!TextUtils.isEmpty(pwd) && pwd.length() < 10) {
                //进行加密获取key
                if (!TextUtils.isEmpty(pwd)) {
                    encryptMap = SignManager.getInstance(context).encrypt(pwd, true);
                }
                pwd = encryptMap.get("encryptStr");
                if (TextUtils.isEmpty(pwd)) {
                    pwd = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
                }
                JsonRequestUtil.putString(obj, "password", pwd);
                //保存key
                JsonRequestUtil.putString(obj, "key", encryptMap.get("key"));
            }
        } else {
            pwd = UserSession.getTradePassword();
            if (!TextUtils.isEmpty(pwd)) {
                encryptMap = SignManager.getInstance(context).encrypt(pwd, true);
            }
            pwd = encryptMap.get("encryptStr");
            if (TextUtils.isEmpty(pwd)) {
                pwd = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
            }
            JsonRequestUtil.putString(obj, "password", pwd);
            JsonRequestUtil.putString(obj, "key", encryptMap.get("key"));
        }
    }

    /**
     * 交易密码是否在有效期内
     */
    public static boolean isTradePwdValid(Context context) {
        // The cycle is stored in minutes and defaults to 60, which converts to 60 * 60 * 1000 =
        // 3,600,000 ms.
        long tradePwdCycle = SpHelper.getIntOrDefault(context, "sp_config", "security_settings_trade_pwd_cycle", 60);
        long tradePwdValidCycle = tradePwdCycle * 60 * 1000;
        long tradePwdInputTime = UserSession.getTradePwdInputTime();
        // All three conditions must hold: an input time has been recorded (it is not -1), less
        // than one cycle has passed since that time, and a trade password is still held in the
        // session.
        return (-1 != tradePwdInputTime && System.currentTimeMillis() - tradePwdInputTime < tradePwdValidCycle
                && !TextUtils.isEmpty(UserSession.getTradePassword()));
    }

    /**
     * Whether trading is unlocked: the trade password was entered within its validity cycle.
     */
    public static boolean isTradeUnlocked(Context context) {
        return isTradePwdValid(context);
    }

    /**
     * Whether the user is logged in to trading; the login lasts as long as the trade password
     * cycle (see isTradePwdValid).
     */
    public static boolean isTradeLoggedIn(Context context) {
        return isTradePwdValid(context);
    }

    /**
     * Adds the trade credentials under "tradeToken", "password" and "key" (see putTradeToken).
     */
    public static void addTradeParams(JSONObject obj, Context context) {
        putTradeToken(obj, context);
    }

    /**
     * Adds the credentials every trade request carries: "token", "password" and "key" (see
     * putToken).
     */
    public static void addCommonParams(JSONObject jo, Context context) {
        putToken(jo, context);
    }

    /**
     * Same as addCommonParams.
     */
    public static void appendCommonParams(JSONObject jo, Context context) {
        putToken(jo, context);
    }

    /**
     * An empty field starts from per, and otherwise per is added to the current count; for
     * example, "100" with per 100 becomes "200". Non-numeric text makes Long.valueOf throw, which
     * is caught and printed, so the field is left unchanged. The cursor is moved to the end after
     * each change.
     */
    public static void incrementAmount(EditText et, int per) {
        try {
            Editable ess = et.getEditableText();
            String strText = ess.toString();
            long curCount;
            if (!TextUtils.isEmpty(strText)) {
                curCount = Long.valueOf(strText) + per;
            } else {
                curCount = per;
            }
            strText = String.valueOf(curCount);
            et.setText(strText);
            et.setSelection(strText.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty field is left alone. If subtracting per would give zero or less the field is also
     * left unchanged, so the quantity never drops below one step; for example, "100" with per 100
     * stays "100".
     */
    public static void decrementAmount(EditText et, int per) {
        Editable ess = et.getEditableText();
        String strText = ess.toString();
        if (TextUtils.isEmpty(strText))
            return;
        long curCount = StringUtils.parseLongOr(strText, Long.MAX_VALUE);
        curCount -= per;
        if (curCount <= 0)
            return;
        strText = String.valueOf(curCount);
        et.setText(strText);
        et.setSelection(strText.length());
    }

    /**
     * An empty field is filled with 0.001. Otherwise element 1 (the up step) is chosen from the
     * current price and added. For example, trade code "01" at 10 adds 0.02 to give about 10.02,
     * which is written with at most four decimals via formatNumber. The new value is returned, or
     * 0 if the text cannot be parsed.
     */
    public static double incrementPrice(EditText et, int type, String tradeCode) {
        try {
            Editable ess = et.getEditableText();
            String strText = ess.toString();
            double curCount = 0.001;
            if (!TextUtils.isEmpty(strText)) {
                double preCount = Double.valueOf(strText);
                List<Float> floats = getPriceSteps(type, preCount, tradeCode);
                curCount = preCount + floats.get(1);
            }
            strText = AppUtils.formatNumber(curCount, 4);
            et.setText(strText);
            et.setSelection(strText.length());
            return curCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * An empty field returns 0.001 without changing the text. Otherwise element 0 (the down step)
     * is subtracted; for example, code "01" at 10 gives 9.99. If the result would be zero or less,
     * the field is kept and its current value is returned. Parse errors return -1.
     */
    public static double decrementPrice(EditText et, int type, String tradeCode) {
        try {
            Editable ess = et.getEditableText();
            String strText = ess.toString();
            if (TextUtils.isEmpty(strText)) {
                return 0.001;
            }
            double preCount = Double.valueOf(strText);
            List<Float> floats = getPriceSteps(type, preCount, tradeCode);
            double curCount = preCount - floats.get(0);
            if (curCount <= 0) {
                return StringUtils.parseDoubleOr(strText, -1);
            }
            strText = AppUtils.formatNumber(curCount, 4);
            et.setText(strText);
            et.setSelection(strText.length());
            return curCount;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static double calcTotalFee(EFEF01110149VO f) {
        return AppUtils.toDouble(f.getFare0()) + AppUtils.toDouble(f.getFare1()) + AppUtils.toDouble(f.getFare2()) + AppUtils.toDouble(f.getFare3())
                + AppUtils.toDouble(f.getFarex()) + AppUtils.toDouble(f.getPlatformFee());
    }

    /**
     * 统计状态为 0、1、2、3、4、7、A、E 的委托数量
     */
    public static int countActiveOrders(List<EF01100806VO> list) {
        // Elements are read through EntrustRecord, which the EF01100806VO element type must extend
        // or implement. A null list throws from the for-each loop. This status set adds 4 and 7 to
        // the blue group used by setStatusColor.
        int count = 0;
        for (EntrustRecord m : list) {
            boolean ret = "0".equals(m.getEntrustStatus())
                    | "1".equals(m.getEntrustStatus())
                    | "2".equals(m.getEntrustStatus())
                    | "3".equals(m.getEntrustStatus())
                    | "A".equals(m.getEntrustStatus())
                    | "E".equals(m.getEntrustStatus())
                    | "4".equals(m.getEntrustStatus())
                    | "7".equals(m.getEntrustStatus());
            if (ret) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取币种显示标签
     */
    public static String getCurrencyLabel(Context context, String currencyType) {
        // currencyType must be non-null, since it is the receiver of equals. It is matched against
        // the EMoneyType names, and anything else returns an empty string.
        if (currencyType.equals(EMoneyType.HKD.toString())) {
            return context.getString(R.string.tra_hkd);
        } else if (currencyType.equals(EMoneyType.USD.toString())) {
            return context.getString(R.string.tra_usd);
        } else if (currencyType.equals(EMoneyType.RMB.toString())) {
            return context.getString(R.string.tra_rmb_name_2);
        }
        return "";
    }

    /**
     * 获取币种 code
     *
     * @param type 1:usd, 其他:hkd
     */
    public static String getCurrencyCode(int type) {
        // Every type except 1, including 0 and negatives, gives "HKD".
        String tradeCurrency = "HKD";
        if (type == 1) {
            tradeCurrency = "USD";
        }
        return tradeCurrency;
    }

    /**
     * Market types matched by MarketUtils.isCode120To140 show four decimals; every other type
     * shows three.
     */
    public static int getDecimalPlaces(int type) {
        if (MarketUtils.isCode120To140(type)) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Five parts are joined into one string, and two spans colour the step (part 2) and the price
     * (part 4) with com_main_b_color. The span offsets are running sums of the part lengths. For
     * example, if part 1 has 10 characters and part 2 has 4, the first span covers 10 to 14 and
     * the second starts at 14 plus the length of part 3. Reordering the parts means updating both
     * offsets.
     */
    public static SpannableStringBuilder buildPriceStepHint(Context context, int type, String productName, String productCode, String tradeCode, double entrustPrice) {
        String content1 = productName + "(" + productCode + ")" + context.getString(R.string.trade_price_step_hint_1);

        String content2 = AppUtils.formatNumber(getPriceSteps(type, entrustPrice, tradeCode).get(0), 4);
        String content3 = context.getString(R.string.trade_price_step_hint_2);
        String content4 = AppUtils.formatNumber(entrustPrice, 4);
        String content5 = context.getString(R.string.trade_price_step_hint_3);

        SpannableStringBuilder builder = new SpannableStringBuilder(content1 + content2 + content3 + content4 + content5);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color));

        builder.setSpan(colorSpan1, content1.length(), content1.length() + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, content1.length() + content2.length() + content3.length(), content1.length() + content2.length() + content3.length() + content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The text defaults to "--". Codes 1 and 2 use com_main_b_color, code 4 uses jf_up_color, and
     * code 3 uses jf_down_color unless tradeType is "6". In that case, and for code 5, the text
     * becomes tra_condition_status_5 and the existing colour is kept. TextUtils.equals makes null
     * codes safe.
     */
    public static void setConditionStatus(Context context, String conditionStatus, String tradeType, TextView tvStatus) {
        String statusTxt = "--";
        if (TextUtils.equals(conditionStatus, "1")) {
            statusTxt = context.getString(R.string.tra_condition_status_1);
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        } else if (TextUtils.equals(conditionStatus, "2")) {
            statusTxt = context.getString(R.string.tra_condition_status_2);
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        } else if (TextUtils.equals(conditionStatus, "3")) {
            if (TextUtils.equals(tradeType, "6")) {
                statusTxt = context.getString(R.string.tra_condition_status_5);
            } else {
                statusTxt = context.getString(R.string.tra_condition_status_3);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.jf_down_color));
            }
        } else if (TextUtils.equals(conditionStatus, "4")) {
            statusTxt = context.getString(R.string.tra_condition_status_4);
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.jf_up_color));
        } else if (TextUtils.equals(conditionStatus, "5")) {
            statusTxt = context.getString(R.string.tra_condition_status_5);
        }
        // The size is always set to 14 in the TextView default unit, whatever the status.
        tvStatus.setTextSize(14);
        tvStatus.setText(statusTxt);
    }

    /**
     * 设置买卖方向文字与颜色（同 setDirectionText）
     */
    public static void setBsText(Context context, String entrustBs, TextView textView) {
        setDirectionText(context, entrustBs, textView);
    }

    /**
     * 设置条件单状态文字：条件触发后已下单（有委托状态）时显示委托状态，
     * 否则显示条件单状态（见 setConditionStatus）。
     */
    public static void setStatusText(Context context, String strategyStatus, String entrustStatus, TextView textView) {
        // Because tradeType is passed as null, a condition status of "3" always takes the branch
        // that shows status_3 text in jf_down_color.
        if (!TextUtils.isEmpty(entrustStatus)) {
            setStatusText(context, entrustStatus, textView);
        } else {
            setConditionStatus(context, strategyStatus, null, textView);
        }
    }

    /**
     * 币种名称
     *
     * @param moneyType 0:人民币, 1:美元, 2:港元（见 EMoneyType），其他为空
     */
    public static String getMoneyTypeName(int moneyType) {
        // The int is turned into a string and compared with the EMoneyType names. Labels are
        // looked up through UiUtils.getStringRes, which needs no Context.
        String type = String.valueOf(moneyType);
        if (EMoneyType.RMB.toString().equals(type)) {
            return UiUtils.getStringRes(R.string.tra_rmb_name_2);
        } else if (EMoneyType.USD.toString().equals(type)) {
            return UiUtils.getStringRes(R.string.tra_usd);
        } else if (EMoneyType.HKD.toString().equals(type)) {
            return UiUtils.getStringRes(R.string.tra_hkd);
        }
        return "";
    }

    /**
     * Same text mapping as setDirectionText, but the text colour is left untouched.
     */
    public static void setDirectionTextOnly(Context context, String direction, TextView textView) {
        String tradeDirection = "";
        if ("1".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_buy);
        } else if ("2".equals(direction)) {
            tradeDirection = context.getString(R.string.tra_sell);
        }
        textView.setText(tradeDirection);
    }

    /**
     * Posts a CloseEvent with type 16 on the default EventBus; subscribers that handle that type
     * react to it.
     */
    public static void postCloseEvent() {
        CloseEvent e = new CloseEvent();
        e.type = 16;
        EventBus.getDefault().post(e);
    }

    /**
     * The result is always a new list and never null. A null or empty input gives an empty result.
     */
    public static List<EF01100806VO> filterRecordsByTab(int tabIndex, List<EF01100806VO> records) {
        List<EF01100806VO> result = new ArrayList<>();
        if (records == null || records.isEmpty()) {
            return result;
        }
        // Tab 0 copies every record. Tab 1 keeps statuses 4, 5, 7, 8 and E. Tab 2 keeps 0, 1, 2,
        // 3, 7, A and E. Tab 3 keeps 5, 6 and G. A record can appear in more than one tab: 7 and E
        // are in tabs 1 and 2, and 5 is in tabs 1 and 3. Any other tab index returns an empty
        // list.
        switch (tabIndex) {
            case 0://全部
                result.addAll(records);
                break;
            case 1:
                for (EF01100806VO order : records) {
                    if ("4".equals(order.getEntrustStatus())
                            | "5".equals(order.getEntrustStatus())
                            | "7".equals(order.getEntrustStatus())
                            | "8".equals(order.getEntrustStatus())
                            | "E".equals(order.getEntrustStatus())) {
                        result.add(order);
                    }
                }
                break;

            case 2:

                for (EF01100806VO order : records) {
                    if ("0".equals(order.getEntrustStatus())
                            | "1".equals(order.getEntrustStatus())
                            | "2".equals(order.getEntrustStatus())
                            | "3".equals(order.getEntrustStatus())
                            | "7".equals(order.getEntrustStatus())
                            | "A".equals(order.getEntrustStatus())
                            | "E".equals(order.getEntrustStatus())) {
                        result.add(order);
                    }
                }
                break;

            case 3:
                for (EF01100806VO order : records) {
                    if ("5".equals(order.getEntrustStatus())
                            | "6".equals(order.getEntrustStatus())
                            | "G".equals(order.getEntrustStatus())) {
                        result.add(order);
                    }
                }
                break;
        }
        return result;
    }

    /**
     * 构建精确价格步长列表（委托代码 01）
     */
    public static List<Float> buildStepsPrecise(double entrustPrice) {
        // At each band edge the down step uses the lower band and the up step the upper band. For
        // example, 0.25 gives [0.001, 0.005] and 5000 gives [2, 5]. Prices under 0.01 or above
        // 9995 get [0.001, 0.001].
        List<Float> floats = new ArrayList<>();
        if (entrustPrice >= 0.01 && entrustPrice < 0.25) {
            floats.add(0.001f);
            floats.add(0.001f);
        } else if (entrustPrice == 0.25) {
            floats.add(0.001f);
            floats.add(0.005f);
        } else if (entrustPrice > 0.25 && entrustPrice < 0.5) {
            floats.add(0.005f);
            floats.add(0.005f);
        } else if (entrustPrice == 0.5) {
            floats.add(0.005f);
            floats.add(0.01f);
        } else if (entrustPrice > 0.5 && entrustPrice < 10) {
            floats.add(0.01f);
            floats.add(0.01f);
        } else if (entrustPrice == 10) {
            floats.add(0.01f);
            floats.add(0.02f);
        } else if (entrustPrice > 10 && entrustPrice < 20) {
            floats.add(0.02f);
            floats.add(0.02f);
        } else if (entrustPrice == 20) {
            floats.add(0.02f);
            floats.add(0.05f);
        } else if (entrustPrice > 20 && entrustPrice < 100) {
            floats.add(0.05f);
            floats.add(0.05f);
        } else if (entrustPrice == 100) {
            floats.add(0.05f);
            floats.add(0.1f);
        } else if (entrustPrice > 100 && entrustPrice < 200) {
            floats.add(0.1f);
            floats.add(0.1f);
        } else if (entrustPrice == 200) {
            floats.add(0.1f);
            floats.add(0.2f);
        } else if (entrustPrice > 200 && entrustPrice < 500) {
            floats.add(0.2f);
            floats.add(0.2f);
        } else if (entrustPrice == 500) {
            floats.add(0.2f);
            floats.add(0.5f);
        } else if (entrustPrice > 500 && entrustPrice < 1000) {
            floats.add(0.5f);
            floats.add(0.5f);
        } else if (entrustPrice == 1000) {
            floats.add(0.5f);
            floats.add(1f);
        } else if (entrustPrice > 1000 && entrustPrice < 2000) {
            floats.add(1f);
            floats.add(1f);
        } else if (entrustPrice == 2000) {
            floats.add(1f);
            floats.add(2f);
        } else if (entrustPrice > 2000 && entrustPrice < 5000) {
            floats.add(2f);
            floats.add(2f);
        } else if (entrustPrice == 5000) {
            floats.add(2f);
            floats.add(5f);
        } else if (entrustPrice > 5000 && entrustPrice <= 9995) {
            floats.add(5f);
            floats.add(5f);
        } else {
            floats.add(0.001f);
            floats.add(0.001f);
        }
        return floats;
    }

}
