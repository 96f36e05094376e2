/*
 * Static helpers for the trading screens, with no state of their own beyond four filter constants;
 * they read user, preference and theme data from outside singletons. Price tick tables return a
 * two-entry list: index 0 is the step used to validate a price and by the minus button, and index
 * 1 is the step used by the plus button. checkPriceStep, the price and quantity steppers and
 * getCheckPriceStepHint all look up their step through getPriceStep. Other helpers check order
 * input, show error dialogs, add the encrypted trade password to JSON requests, map order side and
 * status codes to labels and colours, filter order lists by status group, sum fees and post a
 * refresh event.
 */
package com.valbetor.trade.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.android.utils.JFSecurityUtils;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.trade.vo.EntrustRecord;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.android.valbetor.main.user.util.EMoneyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Desc 交易相关计算工具类
 */
public class TradeUtil {

    /**
     * 全部
     */
    public static final int ENTRUST_STATUS_ALL = 0;
    /**
     * 成交状态
     */
    public static final int ENTRUST_STATUS_FINISH = 1;
    /**
     * 待成交状态
     */
    public static final int ENTRUST_STATUS_UN_FINISH = 2;
    /**
     * 撤单状态
     */
    public static final int ENTRUST_STATUS_CANCEL = 3;

    /**
     * 价格小数位数
     *
     * @param marketType 市场类型
     * @return 美股4位，其他3位
     */
    public static int getPriceDecimal(int marketType) {
        // Three decimal places is the default; only markets accepted by MarketUtils.isMarketUs get
        // four, so a price of 1.2345 keeps every digit only for those markets.
        int priceDecimal = 3;
        if (MarketUtils.isMarketUs(marketType)) {
            priceDecimal = 4;
        }
        return priceDecimal;
    }

    /**
     * 获取货币类型
     *
     * @param marketType 1:美股，其他：港股
     * @return
     */
    public static String getMoneyType(int marketType) {
        // Only the literal value 1 maps to USD, and every other marketType falls back to HKD. This
        // check does not go through MarketUtils the way the other helpers do.
        String currency = "HKD";
        if (marketType == 1) {
            currency = "USD";
        }
        return currency;
    }


    /**
     * 根据不同货币、不同代码、不同价位计算是否符合价位规则
     *
     * @param marketType
     * @param price
     * @param tradePrice
     * @param productType
     * @return 是否符合价位规则
     */
    public static boolean checkPriceStep(int marketType, double price, double tradePrice, String productType) {
        // Every market outside Hong Kong returns true at once, so getPriceStep's US and A-share
        // tables are never used for validation here.
        if (!MarketUtils.isMarketHK(marketType)) {//只有港股才验证此规则
            return true;
        }
        boolean result = true;
        // Only index 0, the placing step, is read. The modify step at index 1 plays no part in
        // validation.
        List<Float> priceStepList = getPriceStep(marketType, tradePrice, productType);
        float priceStep = priceStepList.get(0);
        long stockStepLong;//股票档位 放大了 对应的int整数
        int magnifyNumDigits;//股票档位 放大了的位数
        // Steps below 1 are scaled by 100000 and steps of 1 or more by 1000. Both step and price
        // then become whole numbers, so the divisibility test runs on longs rather than on
        // doubles.
        if (priceStep < 1) {
            //档位小于1的，放大5位
            stockStepLong = (long) (priceStep * 100000);
            magnifyNumDigits = 100000;
            //价位是不确定精度的，故四舍五入为5位精度
            tradePrice = JFUtils.parseDouble(JFUtils.subDecimalStr(String.valueOf(tradePrice)));
        } else {
            //档位大于等于1的，放大3位
            stockStepLong = (long) (priceStep * 1000);
            magnifyNumDigits = 1000;
        }
        //将需要验证的值按同样位数放大 以避免double计算不精确
        double priceMagnify = tradePrice * magnifyNumDigits;
        // The scaled price is formatted to zero decimals and parsed back, which rounds away small
        // double residue before the long cast. Example for an ordinary share at 12.35: the step is
        // 0.02, scaled to 2000, and the price becomes 1235000. 1235000 % 2000 = 1000, so the price
        // is rejected; 12.36 gives 1236000 % 2000 = 0 and passes.
        long priceMagnifyLong = (long) JFUtils.parseDouble(NumberUtils.format(priceMagnify, 0, true));
        // A step of zero, which getCPriceStep always returns, skips the modulo entirely. The price
        // is then accepted instead of causing a division by zero.
        if (stockStepLong != 0 && priceMagnifyLong % stockStepLong != 0) {//此值不整除股票档位
            result = false;
        }
        return result;
    }

    /**
     * 根据不同市场、不同产品类型获得档位
     *
     * @param marketType  市场类型
     * @param tradePrice  交易价格
     * @param productType 产品类型
     * @return 0:档位 1:改单档位
     */
    public static List<Float> getPriceStep(int marketType, double tradePrice, String productType) {
        // US and A-share stocks get their step from the price alone. productType is only looked at
        // for the remaining markets.
        if (MarketUtils.isStockUs(marketType)) {
            return getUSPriceStep(tradePrice);
        } else if (MarketUtils.isStockA(marketType)) {
            return getAPriceStep2(tradePrice);
        }

        List<Float> list;
        // TextUtils.equals also accepts a null productType. Null, like any code not listed, ends
        // in the fixed 0.001 default for both entries.
        if (TextUtils.equals("01", productType)) {// 正股——报价（元）
            list = getAPriceStep(tradePrice);
        } else if (TextUtils.equals("03", productType)) {// 权证
            list = getBPriceStep(tradePrice);
        } else if (TextUtils.equals("04", productType)) {// 牛熊证
            list = getCPriceStep(tradePrice);
        } else if (TextUtils.equals("05", productType)) {// 涡轮窄牛熊
            list = getDPriceStep(tradePrice);
        } else {
            list = new ArrayList<>();
            list.add(0.001f);
            list.add(0.001f);
        }
        return list;
    }


    /**
     * 美股价格档位规则
     * @param tradePrice
     * @return
     */
    public static List<Float> getUSPriceStep(double tradePrice) {
        // Prices from 0.0001 up to but not including 1 step by 0.0001. At exactly 1 the two
        // entries differ: plus moves 1 to 1.01, while minus moves it to 0.9999. Zero, negative
        // prices and prices under 0.0001 get the 0.001 default.
        List<Float> list = new ArrayList<>();
        if (tradePrice >= 0.0001 && tradePrice < 1) {
            list.add(0.0001f);//档位
            list.add(0.0001f);//改单档位
        } else if (tradePrice == 1) {
            list.add(0.0001f);//档位
            list.add(0.01f);//改单档位
        } else if (tradePrice > 1) {
            list.add(0.01f);//档位
            list.add(0.01f);//改单档位
        } else {//默认值
            list.add(0.001f);
            list.add(0.001f);
        }
        return list;
    }

    /**
     * 正股——报价（元）
     */
    public static List<Float> getAPriceStep(double tradePrice) {
        // Bands are open ranges, and the boundary prices 0.25, 0.5, 10, 20, 100, 200, 500, 1000,
        // 2000 and 5000 are matched with ==. At a boundary, index 0 keeps the finer step of the
        // band below and index 1 takes the coarser step of the band above. Example: at 10, minus
        // gives 9.99 and plus gives 10.02.
        List<Float> list = new ArrayList<>();
        if (tradePrice >= 0.01 && tradePrice < 0.25) {
            list.add(0.001f);
            list.add(0.001f);
        } else if (tradePrice == 0.25) {
            list.add(0.001f);
            list.add(0.005f);
        } else if (tradePrice > 0.25 && tradePrice < 0.5) {
            list.add(0.005f);
            list.add(0.005f);
        } else if (tradePrice == 0.5) {
            list.add(0.005f);
            list.add(0.01f);
        } else if (tradePrice > 0.5 && tradePrice < 10) {
            list.add(0.01f);
            list.add(0.01f);

        } else if (tradePrice == 10) {
            list.add(0.01f);
            list.add(0.02f);

        } else if (tradePrice > 10 && tradePrice < 20) {
            list.add(0.02f);
            list.add(0.02f);

        } else if (tradePrice == 20) {
            list.add(0.02f);
            list.add(0.05f);

        } else if (tradePrice > 20 && tradePrice < 100) {
            list.add(0.05f);
            list.add(0.05f);

        } else if (tradePrice == 100) {
            list.add(0.05f);
            list.add(0.1f);

        } else if (tradePrice > 100 && tradePrice < 200) {
            list.add(0.1f);
            list.add(0.1f);

        } else if (tradePrice == 200) {
            list.add(0.1f);
            list.add(0.2f);

        } else if (tradePrice > 200 && tradePrice < 500) {
            list.add(0.2f);
            list.add(0.2f);

        } else if (tradePrice == 500) {
            list.add(0.2f);
            list.add(0.5f);

        } else if (tradePrice > 500 && tradePrice < 1000) {
            list.add(0.5f);
            list.add(0.5f);

        } else if (tradePrice == 1000) {
            list.add(0.5f);
            list.add(1f);
        } else if (tradePrice > 1000 && tradePrice < 2000) {
            list.add(1f);
            list.add(1f);

        } else if (tradePrice == 2000) {
            list.add(1f);
            list.add(2f);

        } else if (tradePrice > 2000 && tradePrice < 5000) {
            list.add(2f);
            list.add(2f);

        } else if (tradePrice == 5000) {
            list.add(2f);
            list.add(5f);
        } else if (tradePrice > 5000 && tradePrice <= 9995) {
            list.add(5f);
            list.add(5f);
        } else {//默认值
            // Prices under 0.01, including zero and negatives, and prices above 9995 fall outside
            // the table and get 0.001.
            list.add(0.001f);
            list.add(0.001f);
        }
        return list;
    }

    /**
     * 正股——报价（分）
     */
    public static List<Float> getAPriceStep2(double tradePrice) {
        // Any price above 0.01 uses a flat 0.01 step. At or below 0.01, index 0 is 0, so a minus
        // click leaves the value where it is while a plus click still adds 0.01.
        List<Float> list = new ArrayList<>();
        if (tradePrice > 0.01) {
            list.add(0.01f);
            list.add(0.01f);
        } else {
            list.add(0.00f);
            list.add(0.01f);
        }
        return list;
    }

    /**
     * 权证——报价(元)
     */
    public static List<Float> getBPriceStep(double tradePrice) {
        // There is a single band from 0.5 to 9999.95 inclusive with 0.05 in both entries. Below
        // 0.5, for example at 0.3, or above the cap, the 0.001 default applies.
        List<Float> list = new ArrayList<>();
        if (tradePrice >= 0.5 && tradePrice <= 9999.95) {
            list.add(0.05f);
            list.add(0.05f);
        } else {
            list.add(0.001f);
            list.add(0.001f);
        }
        return list;
    }

    /**
     * 牛熊证——报价(元)
     */
    public static List<Float> getCPriceStep(double tradePrice) {
        // The price is ignored and both steps are 0. checkPriceStep therefore accepts any price,
        // and the plus and minus buttons rewrite the field without changing its numeric value.
        List<Float> list = new ArrayList<>();
        list.add(0.00f);
        list.add(0.00f);
        return list;
    }

    /***
     * 涡轮窄牛熊——报价(元)
     * @param tradePrice
     * @return 0:档位 1:改单档位
     */
    public static List<Float> getDPriceStep(double tradePrice) {
        // Uses the same boundary scheme as getAPriceStep, with a finer ladder from 0.001 up to 1
        // for prices up to 9999. Example: at 5, minus gives 4.998 and plus gives 5.005.
        List<Float> list = new ArrayList<>();
        if (tradePrice >= 0.01 && tradePrice < 1) {
            list.add(0.001f);
            list.add(0.001f);
        } else if (tradePrice == 1) {
            list.add(0.001f);
            list.add(0.002f);

        } else if (tradePrice > 1 && tradePrice < 5) {
            list.add(0.002f);
            list.add(0.002f);
        } else if (tradePrice == 5) {
            list.add(0.002f);
            list.add(0.005f);
        } else if (tradePrice > 5 && tradePrice < 10) {
            list.add(0.005f);
            list.add(0.005f);

        } else if (tradePrice == 10) {
            list.add(0.005f);
            list.add(0.01f);

        } else if (tradePrice > 10 && tradePrice < 20) {
            list.add(0.01f);
            list.add(0.01f);

        } else if (tradePrice == 20) {
            list.add(0.01f);
            list.add(0.02f);

        } else if (tradePrice > 20 && tradePrice < 100) {
            list.add(0.02f);
            list.add(0.02f);

        } else if (tradePrice == 100) {
            list.add(0.02f);
            list.add(0.05f);

        } else if (tradePrice > 100 && tradePrice < 200) {
            list.add(0.05f);
            list.add(0.05f);

        } else if (tradePrice == 200) {
            list.add(0.05f);
            list.add(0.1f);

        } else if (tradePrice > 200 && tradePrice < 500) {
            list.add(0.1f);
            list.add(0.1f);

        } else if (tradePrice == 500) {
            list.add(0.1f);
            list.add(0.2f);

        } else if (tradePrice > 500 && tradePrice < 1000) {
            list.add(0.2f);
            list.add(0.2f);

        } else if (tradePrice == 1000) {
            list.add(0.2f);
            list.add(0.5f);
        } else if (tradePrice > 1000 && tradePrice < 2000) {
            list.add(0.5f);
            list.add(0.5f);

        } else if (tradePrice == 2000) {
            list.add(0.5f);
            list.add(1f);

        } else if (tradePrice > 2000 && tradePrice <= 9999) {
            list.add(1f);
            list.add(1f);
        } else {//默认值
            list.add(0.001f);
            list.add(0.001f);
        }
        return list;
    }


    /**
     * 对下单信息验证
     */
    public static boolean isOrderValid(Context context, String price, String amount) {
        // Checks run in a fixed order and stop at the first failure, so at most one dialog is
        // shown. The order is fund account, empty amount, empty price, non-positive price, then
        // non-positive amount. Every dialog passes false, so the current screen stays open after
        // the user closes it.
        if (JFUtils.isEmpty(UserInfoManager.getUserInfo(context).getFundAccount())) {
            showHint(context, context.getString(R.string.tra_no_fund_account), false);
            return false;
        }

        if (TextUtils.isEmpty(amount)) {
            showHint(context, context.getString(R.string.tra_stock_amount_empty), false);
            return false;
        } else if (TextUtils.isEmpty(price)) {
            showHint(context, context.getString(R.string.tra_empty_trade_price), false);
            return false;
        } else if (StringUtils.parseDoubleOrZero(price) <= 0) {
            showHint(context, context.getString(R.string.tra_exception_price), false);
            return false;
        } else if (StringUtils.parseLongOr(amount, 0) <= 0){
            showHint(context, context.getString(R.string.tra_exception_amount), false);
            return false;
        }

        return true;
    }

    /**
     * 交易是否处于解锁状态
     *
     * @return true:解锁未过期，false:未解锁或已过期
     */
    public static boolean isUnlockTrade(Context context) {
        // The unlock window is stored in minutes in the sp_config preferences, with 60 as the
        // default, and is converted to milliseconds. For example, 30 gives 60 * 1000 * 30 =
        // 1,800,000 ms.
        int cycle = SharePreferencesUtils.getInt(context, "sp_config",
                "security_settings_trade_pwd_cycle", 60);
        long tradeLockTimeout = 60 * 1000 * (long) cycle;
        // -1 means never unlocked. Elapsed time is measured against the wall clock, so an elapsed
        // time exactly equal to the timeout already counts as locked. An empty stored trade
        // password counts as locked whatever the time.
        long tradeUnlockTime = UserInfoManager.getTradeUnlockTime();
        // 如果用户从来没有解锁过、解锁已超时或者交易密码为空，返回false
        if (-1 == tradeUnlockTime ||
                System.currentTimeMillis() - tradeUnlockTime >= tradeLockTimeout
                || TextUtils.isEmpty(UserInfoManager.getTradePwd()))
            return false;
        else return true;
    }


    /**
     * Short form that passes true, so the current Activity is finished once the hint dialog is
     * dismissed.
     */
    public static void showHint(Context context, String text) {
        showHint(context, text, true);
    }


    /**
     * 顶部显示提示语
     *
     * @param context            上下文
     * @param text               提示语
     * @param autoCloseOnDismiss 点击关闭按钮后，是否自动关闭当前Activity
     */
    public static void showHint(Context context, String text, boolean autoCloseOnDismiss) {
        // Delegates with a null title.
        showHint(context, text, null, autoCloseOnDismiss);
    }


    /**
     * 顶部显示提示语
     *
     * @param context            上下文
     * @param text               提示语
     * @param orderGroup         标题
     * @param autoCloseOnDismiss 点击关闭按钮后，是否自动关闭当前Activity
     */
    public static void showHint(Context context, String text, String orderGroup, boolean autoCloseOnDismiss) {
        try {
            // Anything other than an Activity returns without a dialog; the dismiss listener below
            // relies on this because it casts the context to Activity.
            if (!(context instanceof Activity))
                return;

            // Any exception from building or showing the dialog is printed and swallowed. Callers
            // get no signal that the hint was not shown.
            new ErrorDialog.Builder(context)
                    .setMessage(text)
                    .setTitle(orderGroup)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // OnDismissListener fires on every dismissal, including back or
                            // outside taps, so the Activity is finished whenever the flag is true,
                            // not only after the close button.
                            if (autoCloseOnDismiss)
                                ((Activity) context).finish();
                        }
                    })
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 交易错误提示（取消/确定）
     */
    public static void showTradeErrorHint(Context context, String text) {
        try {
            if (!(context instanceof Activity))
                return;

            // No click listeners are registered here, and unlike showHint this method never
            // finishes the Activity.
            new CommonDialog.Builder(context)
                    .setMessage(text)
                    .setLeftButton(R.string.tra_cancel)
                    .setRightButton(R.string.tra_ok)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将密码进行验密处理
     */
    public static void enPwd(JSONObject jsonObject, String transPwd, Context context) {
        // 添加交易密码的加密算法
        Map<String, Object> enPwdResult = new HashMap<>();
        // Only a non-empty password is encrypted; otherwise enPwdResult stays an empty map.
        if (!TextUtils.isEmpty(transPwd)) {
            enPwdResult = JFSecurityUtils.getInstance(context).encrypt(transPwd, true);
        }
        // If "encryptStr" is missing or empty, either because nothing was encrypted or because
        // encryption returned nothing, the value saved under key_trade_pwd in sp_data is sent
        // instead. That value defaults to an empty string.
        String password = (String) enPwdResult.get("encryptStr");
        if (TextUtils.isEmpty(password)) {
            String pwd = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
            ReqParamUtils.putValue(jsonObject, "password", pwd);
        } else {
            ReqParamUtils.putValue(jsonObject, "password", password);
        }
        // "key" is written on every path. It is read from the same map, so it is null whenever no
        // encryption ran.
        ReqParamUtils.putValue(jsonObject, "key", (String) enPwdResult.get("key"));
    }


    /**
     * 将密码进行验密处理
     */
    public static void enPwd(JSONObject jsonObject, Context context) {
        // 交易密码
        if (UserInfoManager.getCurrentLoginType() == 1) {
            // For login type 1, the trade token is always added under "token". Password fields are
            // added only when the stored password is non-empty and shorter than 10 characters;
            // otherwise the request carries the token alone.
            ReqParamUtils.putValue(jsonObject, "token", UserInfoManager.getTradeToken());

            String sTradePwd = UserInfoManager.getTradePwdSp();
            if (!TextUtils.isEmpty(sTradePwd) && sTradePwd.length() < 10) {
                Map<String, Object> enPwdResult = new HashMap<>();
                // This emptiness test repeats the outer condition, so encryption always runs
                // inside this branch.
                if (!TextUtils.isEmpty(sTradePwd)) {
                    enPwdResult = JFSecurityUtils.getInstance(context).encrypt(sTradePwd, true);
                }
                String password = (String) enPwdResult.get("encryptStr");
                if (TextUtils.isEmpty(password)) {
                    String pwd = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
                    ReqParamUtils.putValue(jsonObject, "password", pwd);
                } else {
                    ReqParamUtils.putValue(jsonObject, "password", password);
                }
                ReqParamUtils.putValue(jsonObject, "key", (String) enPwdResult.get("key"));
            }
        } else {
            // Every other login type always writes both "password" and "key". The password comes
            // from getTradePwd rather than getTradePwdSp, with the same key_trade_pwd fallback as
            // the three-argument enPwd.
            String sTradePwd = UserInfoManager.getTradePwd();

            // 添加交易密码的加密算法
            Map<String, Object> enPwdResult = new HashMap<>();
            if (!TextUtils.isEmpty(sTradePwd)) {
                enPwdResult = JFSecurityUtils.getInstance(context).encrypt(sTradePwd, true);
            }
            String password = (String) enPwdResult.get("encryptStr");
            if (TextUtils.isEmpty(password)) {
                String pwd = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
                ReqParamUtils.putValue(jsonObject, "password", pwd);
            } else {
                ReqParamUtils.putValue(jsonObject, "password", password);
            }
            ReqParamUtils.putValue(jsonObject, "key", (String) enPwdResult.get("key"));
        }
    }


    /**
     * 将密码进行验密处理（IPO，传tradeToken）
     */
    public static void enPwdIpo(JSONObject jsonObject, Context context) {
        // 交易密码
        if (UserInfoManager.getCurrentLoginType() == 1) {
            // Follows the same flow as enPwd(JSONObject, Context); the only difference is that the
            // token goes under "tradeToken" instead of "token".
            ReqParamUtils.putValue(jsonObject, "tradeToken", UserInfoManager.getTradeToken());

            String sTradePwd = UserInfoManager.getTradePwdSp();
            // 密码长度小于10位时才加密上传
            if (!TextUtils.isEmpty(sTradePwd) && sTradePwd.length() < 10) {
                Map<String, Object> enPwdResult = new HashMap<>();
                if (!TextUtils.isEmpty(sTradePwd)) {
                    enPwdResult = JFSecurityUtils.getInstance(context).encrypt(sTradePwd, true);
                }
                String password = (String) enPwdResult.get("encryptStr");
                if (TextUtils.isEmpty(password)) {
                    String pwd = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
                    ReqParamUtils.putValue(jsonObject, "password", pwd);
                } else {
                    ReqParamUtils.putValue(jsonObject, "password", password);
                }
                ReqParamUtils.putValue(jsonObject, "key", (String) enPwdResult.get("key"));
            }
        } else {
            // For other login types, "password" and "key" are always written, with the sp_data
            // fallback when encryption returns no text.
            String sTradePwd = UserInfoManager.getTradePwd();
            // 添加交易密码的加密算法
            Map<String, Object> enPwdResult = new HashMap<>();
            if (!TextUtils.isEmpty(sTradePwd)) {
                enPwdResult = JFSecurityUtils.getInstance(context).encrypt(sTradePwd, true);
            }
            String password = (String) enPwdResult.get("encryptStr");
            if (TextUtils.isEmpty(password)) {
                String pwd = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
                ReqParamUtils.putValue(jsonObject, "password", pwd);
            } else {
                ReqParamUtils.putValue(jsonObject, "password", password);
            }
            ReqParamUtils.putValue(jsonObject, "key", (String) enPwdResult.get("key"));
        }
    }

    /**
     * 数量点击减少
     */
    public static void numMinusClick(EditText numEditText, int minQty) {
        // An empty field is left untouched. The result is not rounded to a multiple of minQty: 250
        // with minQty 100 becomes 150.
        String numStr = numEditText.getEditableText().toString();
        if (TextUtils.isEmpty(numStr))
            return;
        long num = StringUtils.parseLongOr(numStr, Long.MAX_VALUE) - minQty;
        // The new value must stay above zero. 200 minus 100 gives 100 and is written, but 100
        // minus 100 gives 0 and the field keeps its old text.
        if (num <= 0)
            return;
        String numStrTmpNow = String.valueOf(num);
        numEditText.setText(numStrTmpNow);
        // The cursor moves to the end so that further typing appends to the new number.
        numEditText.setSelection(numStrTmpNow.length());
    }


    /**
     * 数量点击增加
     */
    public static void numAddClick(EditText numEditText, int minQty) {
        try {
            // An empty field is seeded with minQty itself; otherwise minQty is added to the parsed
            // value, so 300 with minQty 100 becomes 400. Text that Long.valueOf cannot parse
            // throws, and the catch leaves the field unchanged.
            String numStr = numEditText.getEditableText().toString();
            if (!TextUtils.isEmpty(numStr)) {
                String numStrTmpNow = String.valueOf(Long.valueOf(numStr) + minQty);
                numEditText.setText(numStrTmpNow);
                numEditText.setSelection(numStrTmpNow.length());
            } else {
                String numStrTmp = String.valueOf(minQty);
                numEditText.setText(numStrTmp);
                numEditText.setSelection(numStrTmp.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getCurrencyCh(Context context, String currency) {
        // Compares against the string form of the EMoneyType constants, and any other code returns
        // an empty string. A null currency throws, because equals is called on it.
        return currency.equals(EMoneyType.HKD.toString()) ? context.getString(R.string.tra_hkd) : currency.equals(EMoneyType.USD.toString()) ? context.getString(R.string.tra_usd) : currency.equals(EMoneyType.RMB.toString()) ? context.getString(R.string.tra_rmb_name_2) : "";
    }


    /**
     * 价格点击减动作
     */
    public static double priceMinusClick(EditText priceEditText, int marketType, String productType) {
        // Returns the new price on success and 0.001 for an empty field, without writing it. If
        // the step would take the price to zero or below, it returns the original price parsed
        // again. Text that is not a number leads to -1.
        try {
            String priceStr = priceEditText.getEditableText().toString();
            double priceDouble;
            if (!TextUtils.isEmpty(priceStr)) {
                priceDouble = Double.valueOf(priceStr);
            } else
                return 0.001;
            // The index 0 step is looked up with the price before the change. For an ordinary
            // share outside the US and A-share markets, 0.5 uses 0.005 and becomes 0.495.
            float minus = getPriceStep(marketType, priceDouble, productType).get(0);
            priceDouble -= minus;

            try {
                // A result of zero or below is not written, so the field keeps its old text.
                if (priceDouble <= 0) {
                    return StringUtils.parseDoubleOr(priceStr, -1d);
                } else {
                    // The field gets the JFUtils.getGrouping text with 4 as its second argument,
                    // the same call getCheckPriceStepHint uses for prices.
                    String price = JFUtils.getGrouping(priceDouble, 4);
                    priceEditText.setText(price);
                    priceEditText.setSelection(price.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            return priceDouble;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * 价格点击加动作
     */
    public static double priceAddClick(EditText priceEditText, int marketType, String productType) {
        try {
            String priceStr = priceEditText.getEditableText().toString();
            double priceDouble;
            // An empty field is filled with 0.001, the same value priceMinusClick returns for an
            // empty field; here it is also written into the field.
            if (!TextUtils.isEmpty(priceStr)) {
                priceDouble = Double.valueOf(priceStr);
                // Uses index 1, the modify step, looked up with the current price, so a boundary
                // price moves into the coarser band. For an ordinary share, 20 becomes 20.05.
                priceDouble += getPriceStep(marketType, priceDouble, productType).get(1);
            } else
                priceDouble = 0.001;

            String priceStrTmpNow = JFUtils.getGrouping(priceDouble, 4);
            priceEditText.setText(priceStrTmpNow);
            priceEditText.setSelection(priceStrTmpNow.length());

            return priceDouble;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when parsing or updating the field throws. That failure value is 0 here,
        // whereas priceMinusClick uses -1.
        return 0;
    }

    /**
     * Maps condition-order status codes "1" to "5" to a label. Status "3" with detail "6" shows
     * the same label as status "5". The colour is set only on some branches, so for "5", for "3"
     * with "6", and for unknown codes, the TextView keeps whatever colour it already had.
     */
    public static void setConditionStatus(Context context, String conditionStatus, String statusDetail, TextView textView) {
        String content;
        if (TextUtils.equals(conditionStatus, "1")) {
            content = context.getString(R.string.tra_condition_status_1);
            textView.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        } else if (TextUtils.equals(conditionStatus, "2")) {
            content = context.getString(R.string.tra_condition_status_2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        } else if (TextUtils.equals(conditionStatus, "3")) {
            if (TextUtils.equals(statusDetail, "6")) {
                content = context.getString(R.string.tra_condition_status_5);
            } else {
                content = context.getString(R.string.tra_condition_status_3);
                textView.setTextColor(ContextCompat.getColor(context, R.color.jf_down_color));
            }
        } else if (TextUtils.equals(conditionStatus, "4")) {
            content = context.getString(R.string.tra_condition_status_4);
            textView.setTextColor(ContextCompat.getColor(context, R.color.jf_up_color));
        } else if (TextUtils.equals(conditionStatus, "5")) {
            content = context.getString(R.string.tra_condition_status_5);
        } else {
            //默认值
            content = "--";
        }
        // Text size is set to 14 sp on every path, including the "--" fallback.
        textView.setTextSize(14);
        textView.setText(content);
    }


    /**
     * Builds the hint as prefix, step, connector, price and suffix, and colours the step and the
     * price. Span offsets come from the lengths of the earlier pieces, so the concatenation order
     * must match. For example, with a 12-character prefix and a 4-character step text, the first
     * span covers characters 12 to 16.
     */
    public static SpannableStringBuilder getCheckPriceStepHint(Context context, int marketType, String hkCurrencySymbol, String stockName, String productType, double tradePrice) {
        String prefix = hkCurrencySymbol + "(" + stockName + ")" + context.getString(R.string.trade_price_step_hint_1);
        // Shows the index 0 step for this price, the same value checkPriceStep validates against.
        String priceStepHint = JFUtils.getGrouping((getPriceStep(marketType, tradePrice, productType)).get(0), 4);
        String and = context.getString(R.string.trade_price_step_hint_2);
        String priceHint = JFUtils.getGrouping(tradePrice, 4);

        String content = prefix + priceStepHint + and + priceHint + context.getString(R.string.trade_price_step_hint_3);

        SpannableStringBuilder style = new SpannableStringBuilder(content);
        int styleSubStart;
        int styleSubEnd;

        styleSubStart = prefix.length();
        styleSubEnd = styleSubStart + priceStepHint.length();
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color)), styleSubStart, styleSubEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The second span starts after the connector text, so only the price is highlighted.
        styleSubStart = styleSubEnd + and.length();
        styleSubEnd = styleSubStart + priceHint.length();
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.com_main_b_color)), styleSubStart, styleSubEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    public static String getEntrustBs(Context context, String entrustBS) {
        // "1" is buy and "2" is sell. Anything else, including null, gives an empty string,
        // because the constants are the receivers of equals.
        return "1".equals(entrustBS) ? context.getString(R.string.tra_buy) : "2".equals(entrustBS) ? context.getString(R.string.tra_sell) : "";
    }

    public static void setEntrustBs(Context context, String entrustBS, TextView textView) {
        String entrustBSStr = "1".equals(entrustBS) ? context.getString(R.string.tra_buy) : "2".equals(entrustBS) ? context.getString(R.string.tra_sell) : "";
        textView.setText(entrustBSStr);
    }

    /**
     * Uses the same mapping as setEntrustBs and also sets the text colour. For an unknown side,
     * the text is cleared and the current colour is left as it is.
     */
    public static void setEntrustBs2(Context context, String entrustBS, TextView textView) {

        String entrustBSStr;
        if ("1".equals(entrustBS)) {
            entrustBSStr = context.getString(R.string.tra_buy);
            textView.setTextColor(context.getResources().getColor(R.color.trad_buy_c));
        } else if ("2".equals(entrustBS)) {
            entrustBSStr = context.getString(R.string.tra_sell);
            textView.setTextColor(context.getResources().getColor(R.color.trad_sell_c));
        } else {
            entrustBSStr = "";
        }

        textView.setText(entrustBSStr);
    }

    /**
     * Uses the direction wording and swaps the background drawable instead of the text colour. An
     * unknown side clears the text and keeps the existing background.
     */
    public static void setEntrustBsDirection(Context context, String entrustBS, TextView textView) {
        String entrustBSStr;
        if ("1".equals(entrustBS)) {
            entrustBSStr = context.getString(R.string.tra_direction_buy);
            Drawable drawable = context.getResources().getDrawable(R.drawable.trade_bg_shape_status_buy);
            textView.setBackground(drawable);
        } else if ("2".equals(entrustBS)) {
            entrustBSStr = context.getString(R.string.tra_direction_sell);
            Drawable drawable = context.getResources().getDrawable(R.drawable.trade_bg_shape_status_sell);
            textView.setBackground(drawable);
        } else {
            entrustBSStr = "";
        }

        textView.setText(entrustBSStr);
    }

    /**
     * 显示报单状态
     *
     * @param status
     */
    public static void setEntrustStatus(Context context, String status, TextView textView) {
        // The colour is reset to the theme's title colour on every call, so any colour from an
        // earlier status is overwritten.
        ThemeManager themeManager = ThemeManager.getInstance();
        int colorRawId = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        textView.setTextColor(colorRawId);

        // Codes 0 to 9, G, E and A each have a label; any other code gives an empty string. A null
        // status throws, because equals is called on it.
        String statusStr = status.equals("0") ? context.getString(R.string.tra_status_0) :
                status.equals("1") ? context.getString(R.string.tra_status_1) :
                        status.equals("2") ? context.getString(R.string.tra_status_2) :
                                status.equals("3") ? context.getString(R.string.tra_status_3) :
                                        status.equals("4") ? context.getString(R.string.tra_status_4) :
                                                status.equals("5") ? context.getString(R.string.tra_status_5) :
                                                        status.equals("6") ? context.getString(R.string.tra_status_6) :
                                                                status.equals("7") ? context.getString(R.string.tra_status_7) :
                                                                        status.equals("8") ? context.getString(R.string.tra_status_8) :
                                                                                status.equals("9") ? context.getString(R.string.tra_status_9) :
                                                                                        status.equals("G") ? context.getString(R.string.tra_status_G) :
                                                                                                status.equals("E") ? context.getString(R.string.tra_status_E) :
                                                                                                        status.equals("A") ? context.getString(R.string.tra_status_A) : "";
        textView.setText(statusStr);
    }

    public static void setEntrustStatusTextColor(Context context, String statusStr, TextView textView) {
        // 0, 1, 2, 3, A and E are blue; 4, 5, 7 and 8 are orange; every other code, including 6,
        // 9, G and null, is gray. The non-short-circuit | evaluates every equals call, which does
        // not change the outcome.
        if ("0".equals(statusStr) |
                "1".equals(statusStr) |
                "2".equals(statusStr) |
                "3".equals(statusStr) |
                "A".equals(statusStr) |
                "E".equals(statusStr)) {
            textView.setTextColor(context.getResources().getColor(R.color.com_blue_color));
        } else if ("4".equals(statusStr) |
                "5".equals(statusStr) |
                "7".equals(statusStr) |
                "8".equals(statusStr)) {
            textView.setTextColor(context.getResources().getColor(R.color.tra_status_special_orange));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
        }
    }


    public static void setEntrustNameTextColor(Context context, String statusStr, TextView textView) {
        // Uses the same code-to-colour grouping as setEntrustStatusTextColor, so both need the
        // same edit if the grouping changes.
        if ("0".equals(statusStr) |
                "1".equals(statusStr) |
                "2".equals(statusStr) |
                "3".equals(statusStr) |
                "A".equals(statusStr) |
                "E".equals(statusStr)) {
            textView.setTextColor(context.getResources().getColor(R.color.com_blue_color));
        } else if ("4".equals(statusStr) |
                "5".equals(statusStr) |
                "7".equals(statusStr) |
                "8".equals(statusStr)) {
            textView.setTextColor(context.getResources().getColor(R.color.tra_status_special_orange));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.main_gray_color));
        }
    }

    /**
     * 获取可撤单的报单数量
     *
     * @param entrustRecordVOList
     * @return
     */
    public static int getAvailableEntrustAccount(List<EF01100806VO> entrustRecordVOList) {
        // Counts orders with status 0, 1, 2, 3, 4, 7, A or E. For example, statuses [0, 4, 5, E]
        // give 3. A null list throws here, unlike getEntrustStatusList.
        int num = 0;
        // Each EF01100806VO is read through the EntrustRecord type, which compiles only because
        // EF01100806VO is assignable to EntrustRecord.
        for (EntrustRecord entrustRecord : entrustRecordVOList) {
            boolean entrustStatus = "0".equals(entrustRecord.getEntrustStatus()) |
                    "1".equals(entrustRecord.getEntrustStatus()) |
                    "2".equals(entrustRecord.getEntrustStatus()) |
                    "3".equals(entrustRecord.getEntrustStatus()) |
                    "4".equals(entrustRecord.getEntrustStatus()) |
                    "7".equals(entrustRecord.getEntrustStatus()) |
                    "A".equals(entrustRecord.getEntrustStatus());
            if ("E".equals(entrustRecord.getEntrustStatus()) | entrustStatus)
                ++num;
        }
        return num;
    }

    /**
     * @param entrustStatus 报单状态
     * @param orderList     列表
     * @return
     */
    public static List<EF01100806VO> getEntrustStatusList(int entrustStatus, List<EF01100806VO> orderList) {
        // Always returns a new list, which is empty for null or empty input. The elements are the
        // same objects as in orderList. An entrustStatus outside 0 to 3 matches no case and also
        // yields an empty list.
        List<EF01100806VO> entrustList = new ArrayList<>();

        if (orderList == null || orderList.isEmpty()) {
            return entrustList;
        }

        switch (entrustStatus) {
            case ENTRUST_STATUS_ALL: { // 全部
                entrustList.addAll(orderList);
                break;
            }
            case ENTRUST_STATUS_FINISH: { // 成交
                for (EF01100806VO entrustRecord : orderList) {
                    // The finished group is 4, 5, 7, 8 and E. Because 7 and E are also in the
                    // pending group below, such orders appear in both filtered lists.
                    boolean entrustStatusBoolean =
                            "4".equals(entrustRecord.getEntrustStatus()) |
                                    "5".equals(entrustRecord.getEntrustStatus()) |
                                    "7".equals(entrustRecord.getEntrustStatus()) |
                                    "8".equals(entrustRecord.getEntrustStatus());
                    if ("E".equals(entrustRecord.getEntrustStatus()) | entrustStatusBoolean)
                        entrustList.add(entrustRecord);
                }
                break;
            }
            /**
             *  0	已报
             *  1	已报待撤
             *  2	部分待成
             *  3	部分已撤
             *  7	部成待撤
             *  A	待报
             *  E	交易所响应
             */
            case ENTRUST_STATUS_UN_FINISH: { // 待成交
                for (EF01100806VO entrustRecord : orderList) {
                    boolean entrustStatusBoolean =
                            "0".equals(entrustRecord.getEntrustStatus()) |
                                    "1".equals(entrustRecord.getEntrustStatus()) |
                                    "2".equals(entrustRecord.getEntrustStatus()) |
                                    "3".equals(entrustRecord.getEntrustStatus()) |
                                    "7".equals(entrustRecord.getEntrustStatus()) |
                                    "A".equals(entrustRecord.getEntrustStatus());
                    if ("E".equals(entrustRecord.getEntrustStatus()) | entrustStatusBoolean)
                        entrustList.add(entrustRecord);
                }
                break;
            }

            /** 5	已撤
             6	拒绝
             G	废单*/

            case ENTRUST_STATUS_CANCEL: {//撤单
                // The cancelled group is 5, 6 and G, and 5 also belongs to the finished group.
                // Code 9 and any unknown code appear only under ENTRUST_STATUS_ALL.
                for (EF01100806VO entrustRecord : orderList) {
                    if (
                            "5".equals(entrustRecord.getEntrustStatus()) |
                            "6".equals(entrustRecord.getEntrustStatus()) |
                            "G".equals(entrustRecord.getEntrustStatus()))
                        entrustList.add(entrustRecord);
                }
                break;
            }
        }

        return entrustList;
    }


    /***
     * 费用总计
     * @param feeVO
     * @return
     */
    public static double totalFee(EFEF01110149VO feeVO) {
        // Adds fare0 to fare3, farex and the platform fee, each parsed with JFUtils.parseDouble.
        // For example, 5 + 0.5 + 0 + 0 + 1 + 15 = 21.5.
        return JFUtils.parseDouble(feeVO.getFare0())
                + JFUtils.parseDouble(feeVO.getFare1())
                + JFUtils.parseDouble(feeVO.getFare2())
                + JFUtils.parseDouble(feeVO.getFare3())
                + JFUtils.parseDouble(feeVO.getFarex())
                + JFUtils.parseDouble(feeVO.getPlatformFee());

    }


    /**
     * 获取资金账户类型描述（现金账户/融资账户）
     *
     * @param context
     * @param fundAccountInfo
     * @return
     */
    public static String getAssetAccountType(Context context, FundAccountInfo fundAccountInfo) {
        // Asset property "0" selects the cash-account label; every other value, including null,
        // selects the margin label. Both formats receive the fund account number.
        return TextUtils.equals(fundAccountInfo.getAssetProp(), "0") ?
                context.getString(R.string.tra_cash_account, fundAccountInfo.getFundAccount()) :
                context.getString(R.string.tra_margin_account, fundAccountInfo.getFundAccount());
    }

    /**
     * 获取赠股页面链接
     *
     * @param p1   页面地址
     * @param isDe 是否为新用户
     * @return
     */
    public static String getHandselStockWebUrl(String baseUrl, boolean isDe) {
        // Theme 2 selects skin=black and every other theme selects skin=white, and isnew is y or
        // n. For example, base "/gift" with theme 1 and isDe true gives
        // "/gift?skin=white&isnew=y".
        StringBuilder buffer = new StringBuilder();
        buffer.append(baseUrl);
        if (ThemeManager.getInstance().getTheme() == 2) {
            // The query string is started with "?", so baseUrl must not already contain one.
            buffer.append("?skin=black");
        } else {
            buffer.append("?skin=white");
        }
        buffer.append("&isnew=").append(isDe ? "y" : "n");
        return buffer.toString();

    }

    public static void sendTradeDataChanged() {
        // The event carries nothing except method = 16, so receivers can only identify this
        // refresh by that value.
        EmptyEvent event = new EmptyEvent();
        // 交易数据刷新事件
        event.method = 16;
        EventBus.getDefault().post(event);
    }
}
