/*
 * Provides static helpers for the order screens. They map order records to a trade request bean,
 * attach the encrypted trade password to a request JSON, look up price steps by market and
 * security type, filter and count orders by status code, step price and quantity fields, colour
 * status labels, and split a quantity into fractional or whole lots. Price stepping runs from
 * adjustPrice into increasePrice or decreasePrice, then into getPriceTicks, which dispatches to
 * one tick table returning a two-element list: index 0 is the step used when lowering a price and
 * index 1 the step used when raising it. The class holds no state of its own; session and password
 * data come from UserSession, SpHelper and SignManager.
 */
package app.quote.format;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.data.EthStockTradeVo;
import com.braritor.litecommonlib.data.OrderListBean;
import com.braritor.litecommonlib.data.TradeParamBean;
import com.braritor.litecommonlib.http.databean.TodayCommissionData;
import com.braritor.litecommonlib.util.EthMarketUtils;
import com.valbetor.common.utils.StringUtils;

import trade.quote.QuoteDisplayKt;
import app.sign.handler.SignManager;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.SpHelper;
import app.ui.UiUtils;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * TradeHelper 交易工具类，全部 public static
 */
public abstract class TradeHelper {

    /**
     * 去掉价格尾部多余的零 {@code "1.200000"→"1.2"}，
     * 整数不变 {@code "30.000000"→"30"}
     */
    public static String trimTrailingZeros(String price) {
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(price)) return "";
        // Trimming runs only when a dot appears after the first character, so whole numbers like
        // "100" keep their zeros, and a leading-dot value such as ".50" is returned unchanged.
        if (price.indexOf(".") > 0) {
            // Anchored at the end, the pattern strips the whole run of trailing zeros, e.g.
            // "30.000000" becomes "30.", and the next line then removes the dangling dot to give
            // "30".
            price = price.replaceAll("0+?$", "");
            price = price.replaceAll("[.]$", "");
        }
        return price;
    }

    /** OrderListBean -> TradeParamBean */
    public static TradeParamBean toTradeParam(OrderListBean orderBean) {
        // Copies the order fields across one to one: the asset id becomes the stock code and the
        // entrust number the first entrust number, while function id, fund account and op station
        // are set to empty strings.
        TradeParamBean tradeParamBean = new TradeParamBean();
        tradeParamBean.setClientId(orderBean.getStockAccount());
        tradeParamBean.setEntrustBs(orderBean.getEntrustBs());
        tradeParamBean.setEntrustAmount(orderBean.getEntrustAmount());
        tradeParamBean.setEntrustPrice(orderBean.getEntrustPrice());
        tradeParamBean.setEntrustProp(orderBean.getEntrustProp());
        tradeParamBean.setEntrustWay(orderBean.getOpEntrustWay());
        tradeParamBean.setExchangeType(orderBean.getExchangeType());
        tradeParamBean.setSessionType(orderBean.getSessionType());
        tradeParamBean.setStockCode(orderBean.getAssetId());
        tradeParamBean.setEntrustNoFirst(orderBean.getEntrustNo());
        // The session type string is parsed for the disc type, so a null or non-numeric session
        // type throws NumberFormatException and no bean is returned.
        tradeParamBean.setDiscType(Integer.valueOf(orderBean.getSessionType()));
        tradeParamBean.setFunctionId("");
        tradeParamBean.setFundAccount("");
        tradeParamBean.setOpStation("");
        return tradeParamBean;
    }

    /** TodayCommissionData -> TradeParamBean */
    public static TradeParamBean commissionToTradeParam(TodayCommissionData entity) {
        TradeParamBean tradeParamBean = new TradeParamBean();
        // Unlike toTradeParam, the client id is set to an empty string and the entrust way is
        // filled from getEntrustBs of the commission record.
        tradeParamBean.setClientId("");
        tradeParamBean.setEntrustBs(entity.getEntrustBs());
        tradeParamBean.setEntrustAmount(entity.getEntrustAmount());
        tradeParamBean.setEntrustPrice(entity.getEntrustPrice());
        tradeParamBean.setEntrustProp(entity.getEntrustProp());
        tradeParamBean.setEntrustWay(entity.getEntrustBs());
        tradeParamBean.setExchangeType(entity.getExchangeType());
        tradeParamBean.setSessionType(entity.getSessionType());
        tradeParamBean.setStockCode(entity.getAssetId());
        tradeParamBean.setEntrustNoFirst(entity.getEntrustNo());
        // Same parse as in toTradeParam: a session type that isn't an integer string throws here.
        tradeParamBean.setDiscType(Integer.valueOf(entity.getSessionType()));
        tradeParamBean.setFunctionId("");
        tradeParamBean.setFundAccount("");
        tradeParamBean.setOpStation("");
        return tradeParamBean;
    }

    /**
     * 将交易密文（经 SignManager 加密）及 key 写入请求 JSON。
     */
    public static void putTradeAuth(JSONObject jsonObject, Context context) {
        // Login type 1 sends the trade key as "token". It adds password and key only when a stored
        // trade password input is present and shorter than 10 characters; otherwise the JSON
        // carries the token alone.
        if (UserSession.getLoginType() == 1) {
            jsonObject.put("token", UserSession.getTradeKey());
            String password = UserSession.loadTradePwdInput();
            if (!TextUtils.isEmpty(password) && password.length() < 10) {
                Map map = new HashMap<>();
                if (!TextUtils.isEmpty(password)) {
                    // The returned map's "encryptStr" entry is read as the cipher text, and its
                    // "key" entry goes into the request beside it.
                    map = SignManager.getInstance(context).encrypt(password, true);
                }
                String encryptStr = (String) map.get("encryptStr");
                // If encryption yields no text, the value saved under key_trade_pwd in the sp_data
                // preferences is used, and if that is empty too a fixed placeholder is sent, so
                // the "password" field is always written on this path.
                if (TextUtils.isEmpty(encryptStr)) {
                    encryptStr = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
                    if (TextUtils.isEmpty(encryptStr)) {
                        encryptStr = "--------";
                    }
                }
                jsonObject.put("password", encryptStr);
                // The key is read from the same map, so on the fallback paths it is whatever that
                // map holds for "key", possibly null.
                jsonObject.put("key", map.get("key"));
            }
        } else {
            // Other login types use the stored trade password; an empty one skips encryption and
            // leaves an empty map, which sends the request down the same preference and
            // placeholder fallback.
            String tradePwd = UserSession.getTradePassword();
            Map map = new HashMap<>();
            if (!TextUtils.isEmpty(tradePwd)) {
                map = SignManager.getInstance(context).encrypt(tradePwd, true);
            }
            String encryptStr = (String) map.get("encryptStr");
            if (TextUtils.isEmpty(encryptStr)) {
                encryptStr = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
                if (TextUtils.isEmpty(encryptStr)) {
                    encryptStr = "--------";
                }
            }
            jsonObject.put("password", encryptStr);
            jsonObject.put("key", map.get("key"));
        }
    }

    /**
     * 证券类型 01 的申报单位和报价单位
     */
    public static List<Float> getStockPriceTicks(double price) {
        // Index 0 is the step decreasePrice uses and index 1 the step increasePrice uses. At a
        // band boundary the two differ, so moving down uses the finer band below and moving up the
        // coarser band above; e.g. 10 gives [0.01, 0.02], so 10 steps down to 9.99 and up to
        // 10.02.
        List<Float> unitList = new ArrayList<>();
        if ((price >= 0.01) && (price < 0.25)) {
            unitList.add(0.001F);
            unitList.add(0.001F);
        } else if (price == 0.25) {
            unitList.add(0.001F);
            unitList.add(0.005F);
        } else if ((price > 0.25) && (price < 0.5)) {
            unitList.add(0.005F);
            unitList.add(0.005F);
        } else if (price == 0.5) {
            unitList.add(0.005F);
            unitList.add(0.01F);
        } else if ((price > 0.5) && (price < 10)) {
            unitList.add(0.01F);
            unitList.add(0.01F);
        } else if (price == 10) {
            unitList.add(0.01F);
            unitList.add(0.02F);
        } else if ((price > 10) && (price < 20)) {
            unitList.add(0.02F);
            unitList.add(0.02F);
        } else if (price == 20) {
            unitList.add(0.02F);
            unitList.add(0.05F);
        } else if ((price > 20) && (price < 100)) {
            unitList.add(0.05F);
            unitList.add(0.05F);
        } else if (price == 100) {
            unitList.add(0.05F);
            unitList.add(0.1F);
        } else if ((price > 100) && (price < 200)) {
            unitList.add(0.1F);
            unitList.add(0.1F);
        } else if (price == 200) {
            unitList.add(0.1F);
            unitList.add(0.2F);
        } else if ((price > 200) && (price < 500)) {
            unitList.add(0.2F);
            unitList.add(0.2F);
        } else if (price == 500) {
            unitList.add(0.2F);
            unitList.add(0.5F);
        } else if ((price > 500) && (price < 1000)) {
            unitList.add(0.5F);
            unitList.add(0.5F);
        } else if (price == 1000) {
            unitList.add(0.5F);
            unitList.add(1F);
        } else if ((price > 1000) && (price < 2000)) {
            unitList.add(1F);
            unitList.add(1F);
        } else if (price == 2000) {
            unitList.add(1F);
            unitList.add(2F);
        } else if ((price > 2000) && (price < 5000)) {
            unitList.add(2F);
            unitList.add(2F);
        } else if (price == 5000) {
            unitList.add(2F);
            unitList.add(5F);
        } else if ((price > 5000) && (price <= 9995)) {
            unitList.add(5F);
            unitList.add(5F);
        } else {
            unitList.add(0.001F);
            unitList.add(0.001F);
        }
        return unitList;
    }

    /**
     * 以 0.01 为单位的申报单位和报价单位（价格不大于 0.01 时申报单位为 0）
     */
    public static List<Float> getWarrantPriceTicks(double price) {
        List<Float> unitList = new ArrayList<>();
        // Above 0.01 both steps are 0.01. At or below 0.01 the down step is 0, so decreasePrice
        // leaves a price such as 0.01 where it is while increasePrice still moves it to 0.02.
        if (price > 0.01) {
            unitList.add(0.01F);
            unitList.add(0.01F);
        } else {
            unitList.add(0F);
            unitList.add(0.01F);
        }
        return unitList;
    }

    /**
     * 证券类型 03 的申报单位和报价单位
     */
    public static List<Float> getBondPriceTicks(double price) {
        List<Float> unitList = new ArrayList<>();
        // Both bounds are inclusive: 0.5 through 9999.95 uses 0.05, and anything else, e.g. 0.4,
        // uses 0.001.
        if ((price >= 0.5) && (price <= 9999.95)) {
            unitList.add(0.05F);
            unitList.add(0.05F);
        } else {
            unitList.add(0.001F);
            unitList.add(0.001F);
        }
        return unitList;
    }

    /**
     * 证券类型 04 的申报单位和报价单位（均为 0）
     */
    public static List<Float> getZeroPriceTicks(double price) {
        // The price is ignored; with both steps at 0, increasePrice and decreasePrice rewrite the
        // field with its own value.
        List<Float> unitList = new ArrayList<>();
        unitList.add(0F);
        unitList.add(0F);
        return unitList;
    }

    /**
     * 证券类型 05 的申报单位和报价单位
     */
    public static List<Float> getFundPriceTicks(double price) {
        List<Float> unitList = new ArrayList<>();
        // Same banding scheme as getStockPriceTicks with finer steps; e.g. exactly 5 gives [0.002,
        // 0.005], so 5 steps down to 4.998 and up to 5.005. Prices below 0.01 or above 9999 use
        // 0.001.
        if ((price >= 0.01) && (price < 1)) {
            unitList.add(0.001F);
            unitList.add(0.001F);
        } else if (price == 1) {
            unitList.add(0.001F);
            unitList.add(0.002F);
        } else if ((price > 1) && (price < 5)) {
            unitList.add(0.002F);
            unitList.add(0.002F);
        } else if (price == 5) {
            unitList.add(0.002F);
            unitList.add(0.005F);
        } else if ((price > 5) && (price < 10)) {
            unitList.add(0.005F);
            unitList.add(0.005F);
        } else if (price == 10) {
            unitList.add(0.005F);
            unitList.add(0.01F);
        } else if ((price > 10) && (price < 20)) {
            unitList.add(0.01F);
            unitList.add(0.01F);
        } else if (price == 20) {
            unitList.add(0.01F);
            unitList.add(0.02F);
        } else if ((price > 20) && (price < 100)) {
            unitList.add(0.02F);
            unitList.add(0.02F);
        } else if (price == 100) {
            unitList.add(0.02F);
            unitList.add(0.05F);
        } else if ((price > 100) && (price < 200)) {
            unitList.add(0.05F);
            unitList.add(0.05F);
        } else if (price == 200) {
            unitList.add(0.05F);
            unitList.add(0.1F);
        } else if ((price > 200) && (price < 500)) {
            unitList.add(0.1F);
            unitList.add(0.1F);
        } else if (price == 500) {
            unitList.add(0.1F);
            unitList.add(0.2F);
        } else if ((price > 500) && (price < 1000)) {
            unitList.add(0.2F);
            unitList.add(0.2F);
        } else if (price == 1000) {
            unitList.add(0.2F);
            unitList.add(0.5F);
        } else if ((price > 1000) && (price < 2000)) {
            unitList.add(0.5F);
            unitList.add(0.5F);
        } else if (price == 2000) {
            unitList.add(0.5F);
            unitList.add(1F);
        } else if ((price > 2000) && (price <= 9999)) {
            unitList.add(1F);
            unitList.add(1F);
        } else {
            unitList.add(0.001F);
            unitList.add(0.001F);
        }
        return unitList;
    }

    /**
     * 根据 type 按委托状态过滤委托列表
     * type=0: 全部；type=1、2、3: 各自的状态集合；其他 type 返回空列表。
     * 返回保持原有顺序的新列表。
     */
    public static List<TodayCommissionData> filterCommissionsByStatus(int type, List<TodayCommissionData> entrustList) {
        List<TodayCommissionData> filteredList = new ArrayList<>();
        // A new, empty list is returned for null or empty input as well, so callers don't need a
        // null check on the result.
        if (entrustList == null || entrustList.isEmpty()) return filteredList;
        switch (type) {
            case 0:
                filteredList.addAll(entrustList);
                break;
            case 1:
                for (TodayCommissionData entity : entrustList) {
                    // Status codes overlap between filters: 5 is in types 1 and 3, and 7 and E are
                    // in types 1 and 2, so one order can appear under more than one filter. A null
                    // status matches none.
                    if ("4".equals(entity.getEntrustStatus())
                            | "5".equals(entity.getEntrustStatus())
                            | "7".equals(entity.getEntrustStatus())
                            | "8".equals(entity.getEntrustStatus())
                            | "E".equals(entity.getEntrustStatus())) {
                        filteredList.add(entity);
                    }
                }
                break;
            case 2:
                for (TodayCommissionData entity : entrustList) {
                    // The type 2 set is the same one countActiveCommissions counts, so for the
                    // same input this list's size equals that count.
                    if ("0".equals(entity.getEntrustStatus())
                            | "1".equals(entity.getEntrustStatus())
                            | "2".equals(entity.getEntrustStatus())
                            | "3".equals(entity.getEntrustStatus())
                            | "7".equals(entity.getEntrustStatus())
                            | "A".equals(entity.getEntrustStatus())
                            | "E".equals(entity.getEntrustStatus())) {
                        filteredList.add(entity);
                    }
                }
                break;
            case 3:
                for (TodayCommissionData entity : entrustList) {
                    if ("5".equals(entity.getEntrustStatus())
                            | "6".equals(entity.getEntrustStatus())
                            | "G".equals(entity.getEntrustStatus())) {
                        filteredList.add(entity);
                    }
                }
                break;
        }
        return filteredList;
    }

    /**
     * 统计有效委托数（EntrustStatus 为 0/1/2/3/7/A/E）
     */
    public static int countActiveCommissions(List<TodayCommissionData> entrustList) {
        // There is no null guard here: a null list throws NullPointerException, while an empty one
        // gives 0.
        int entrustCount = 0;
        for (TodayCommissionData entity : entrustList) {
            if ("0".equals(entity.getEntrustStatus())
                    | "1".equals(entity.getEntrustStatus())
                    | "2".equals(entity.getEntrustStatus())
                    | "3".equals(entity.getEntrustStatus())
                    | "7".equals(entity.getEntrustStatus())
                    | "A".equals(entity.getEntrustStatus())
                    | "E".equals(entity.getEntrustStatus())) {
                entrustCount++;
            }
        }
        return entrustCount;
    }

    /**
     * 获取输入框当前价格对应的申报单位
     *
     * @param etPrice   价格输入框
     * @param marketId  市场 ID
     * @param stockType 证券类型
     * @return 申报单位，出错返回 -1
     */
    public static float getPriceStepFromInput(EditText etPrice, int marketId, String stockType) {
        try {
            // The method returns index 1 of the tick list, the step for raising the price. An
            // empty field gives 0.001 without a lookup; text that Double.valueOf rejects, such as
            // "1.2.3", lands in the catch and yields -1.
            String priceStr = etPrice.getEditableText().toString();
            if (TextUtils.isEmpty(priceStr)) {
                return 0.001F;
            }
            List<Float> priceTick = getPriceTicks(marketId, Double.valueOf(priceStr), stockType);
            return priceTick.get(1).floatValue();
        } catch (Exception e) {
            return -1.0f;
        }
    }

    /**
     * 获取指定价格字符串对应的申报单位
     *
     * @param priceStr  价格字符串
     * @param marketId  市场 ID
     * @param stockType 证券类型
     * @return 申报单位，出错返回 -1
     */
    public static float getPriceStepFromString(String priceStr, int marketId, String stockType) {
        try {
            // Same as getPriceStepFromInput but takes the text directly; null or empty text gives
            // 0.001 and unparsable text gives -1.
            if (TextUtils.isEmpty(priceStr)) {
                return 0.001F;
            }
            List<Float> priceTick = getPriceTicks(marketId, Double.valueOf(priceStr), stockType);
            return priceTick.get(1).floatValue();
        } catch (Exception e) {
            return -1.0f;
        }
    }

    /**
     * 统一分发：按市场/证券类型返回 [价格单位, 报价单位]
     */
    public static List<Float> getPriceTicks(int marketId, double price, String stockType) {
        // Market checks come before the security type, so stockType is ignored for the two markets
        // tested first. Among the remaining cases an unknown or null type gets the 0.001/0.001
        // default.
        if (EthMarketUtils.isUsMarket(marketId)) {
            return getSmallPriceTicks(price);
        } else if (EthMarketUtils.isCnMarket(marketId)) {
            return getWarrantPriceTicks(price);
        } else if (TextUtils.equals("01", stockType)) {
            return getStockPriceTicks(price);
        } else if (TextUtils.equals("03", stockType)) {
            return getBondPriceTicks(price);
        } else if (TextUtils.equals("04", stockType)) {
            return getZeroPriceTicks(price);
        } else if (TextUtils.equals("05", stockType)) {
            return getFundPriceTicks(price);
        } else {
            List<Float> list = new ArrayList<>();
            list.add(0.001F);
            list.add(0.001F);
            return list;
        }
    }

    /**
     * 价格低于 1 时以 0.0001 为单位、高于 1 时以 0.01 为单位的申报单位和报价单位
     */
    public static List<Float> getSmallPriceTicks(double price) {
        List<Float> unitList = new ArrayList<>();
        // From 0.0001 up to but excluding 1, both steps are 0.0001. Exactly 1 gives [0.0001,
        // 0.01], so 1 steps down to 0.9999 and up to 1.01; above 1 both steps are 0.01.
        if (price >= 0.0001 && price < 1) {
            unitList.add(0.0001F);
            unitList.add(0.0001F);
        } else if (price == 1) {
            unitList.add(0.0001F);
            unitList.add(0.01F);
        } else if (price > 1) {
            unitList.add(0.01F);
            unitList.add(0.01F);
        } else {
            // Zero, negative, sub-0.0001 and NaN prices fall back to 0.001.
            unitList.add(0.001F);
            unitList.add(0.001F);
        }
        return unitList;
    }

    /**
     * 判断两个数，第 1 个是否是第 2 个的整数倍（含小数保留）
     *
     * @param num 被除数
     * @param num1 除数
     * @return true 是整数倍
     */
    public static boolean isMultipleOf(Double num, Double num1) {
        // The pattern matches integer text with an optional sign and no dot.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        // 比较的是 Double 对象引用
        if (!(num < num1) && num != num1) {
            int intNum = 1;
            int intNum1 = 1;
            // The three branches cover every pair with num at least num1: a divisor below 1 splits
            // on whether num is at most 1, and a divisor of at least 1 implies num is at least 1.
            if ((num <= 1) && (num1 < 1)) {//小于1股，如0.010
                String integer = num.toString();
                String[] split = integer.split("\\.");
                // Double.toString gives text such as "0.03", so split[1] holds the fraction
                // digits, and their count sets the scale.
                String number = split[1];
                int numLen = number.length();
                String integer1 = num1.toString();
                String[] split1 = integer1.split("\\.");
                String number1 = split1[1];
                int numLen1 = number1.length();
                // The exponent is the larger fraction length of the two, so both values become
                // whole numbers at one shared scale; e.g. 0.03 and 0.01 give 10^2, turning them
                // into 3 and 1, and 3 % 1 == 0 returns true.
                double ten = Math.pow(10, (numLen <= numLen1 && numLen < numLen1) ? numLen1 : numLen);
                // 0.29 times 100 evaluates to 28.999999999999996 in double arithmetic, so a plain
                // cast would give 28 where rounding gives 29.
                Double d1 = ten * num;
                Double d2 = ten * num1;
                // The scaled product is rounded to the nearest integer.
                intNum = (int) Math.round(d1);
                intNum1 = (int) Math.round(d2);
            } else if ((num >= 1) && (num1 < 1)) {//交易股数大于1股如1.010  最小买卖单位像0.010或0.010之类的
                if (num % 1 == 0) intNum = num.intValue();
                if (num1 % 1 == 0) intNum1 = num1.intValue();
                String integer = num.toString();
                String[] split = integer.split("\\.");
                String number = split[1];
                int numLen = number.length();
                String integer1 = num1.toString();
                String[] split1 = integer1.split("\\.");
                String number1 = split1[1];
                int numLen1 = number1.length();
                double ten = Math.pow(10, (numLen <= numLen1 && numLen < numLen1) ? numLen1 : numLen);
                Double d1 = ten * num;
                Double d2 = ten * num1;
                intNum = (int) Math.round(d1);
                intNum1 = (int) Math.round(d2);
            } else if ((num >= 1) && (num1 >= 1)) {//交易股数大于1股如1.000，1.010  最小买卖单位像1.000，2.100，1，2 或1.010 2.200
                if (pattern.matcher(num.toString()).matches()) intNum = num.intValue();
                if (pattern.matcher(num1.toString()).matches()) intNum1 = num1.intValue();

                String integer = num.toString();
                String[] split = integer.split("\\.");
                String number = split[1];
                int numLen = number.length();

                String integer1 = num1.toString();
                String[] split1 = integer1.split("\\.");
                String number1 = split1[1];
                int numLen1 = number1.length();

                double ten = Math.pow(10, (numLen <= numLen1 && numLen < numLen1) ? numLen1 : numLen);
                Double d1 = ten * num;
                Double d2 = ten * num1;
                intNum = (int) Math.round(d1);
                intNum1 = (int) Math.round(d2);
            }
            // The answer rests on the remainder of the two scaled integers; a divisor that scales
            // to 0 makes the % throw ArithmeticException.
            return intNum % 1 == 0 && intNum1 % 1 == 0 &&
                    (intNum % intNum1 == 0);
        } else {
            return false;
        }
    }

    /**
     * 交易密码时效校验
     */
    public static boolean isTradeAuthValid(Context context) {
        // The cycle is stored in minutes under security_settings_trade_pwd_cycle in the sp_config
        // preferences and is 60 when absent. Multiplying by 60000L in long arithmetic gives
        // milliseconds, e.g. 60 minutes is 3,600,000 ms.
        int pwdTime = SpHelper.getIntOrDefault(context,
                "sp_config",
                "security_settings_trade_pwd_cycle", 60);
        long secureCycle = pwdTime * 60000L;
        long lastTime = UserSession.getLastTradeUnlockTime();
        // All three conditions must hold: an unlock time other than the -1 marker, less elapsed
        // time than the cycle, and a non-empty stored trade password. With a 60-minute cycle, an
        // unlock 30 minutes ago passes and one 61 minutes ago fails.
        return -1L != lastTime &&
                System.currentTimeMillis() - lastTime < secureCycle &&
                !TextUtils.isEmpty(UserSession.getTradePassword());
    }

    /**
     * Whether trading is unlocked: the last unlock is still inside the trade password cycle
     * (see isTradeAuthValid).
     */
    public static boolean isTradeUnlocked(Context context) {
        return isTradeAuthValid(context);
    }

    /**
     * 价格快速步进：direction 为 2 时 +100.00，否则 −100.00（下限 0）
     */
    public static void stepPrice(EditText etPrice, int direction) {
        try {
            String s = etPrice.getEditableText().toString();
            // An empty field counts as 0; unparsable text throws into the catch, and the field is
            // left unchanged.
            double price = TextUtils.isEmpty(s) ? 0D : Double.valueOf(s);
            if (direction == 2) {
                // Direction 2 adds a fixed 100 regardless of market or tick size. Any other value
                // subtracts 100, floored at 0, so 50 goes to 0.
                price += 100;
            } else {
                price -= 100;
                if (price < 0) price = 0;
            }
            String text = AppUtils.formatDecimal(price, 4);
            // A formatted result of exactly "0" clears the field instead of showing zero.
            etPrice.setText(text.equals("0") ? "" : text);
            etPrice.setSelection(text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数量加 delta
     */
    public static void adjustVolume(EditText etVolume, int delta) {
        try {
            String s = etVolume.getEditableText().toString();
            // An empty field is treated as 0, so the result is just delta. There's no lower bound,
            // so a negative delta can produce a negative count. Non-integer text such as "1.5"
            // makes Long.valueOf throw, and the catch leaves the field as it was.
            String text = String.valueOf(TextUtils.isEmpty(s)
                    ? 0L + delta : Long.valueOf(s) + delta);
            etVolume.setText(text);
            etVolume.setSelection(text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按市场和方向调整数量（direction 为 2 时增加，否则减少）
     */
    public static void adjustVolumeByMarket(EditText etVolume, int step, int direction,
                                             EthStockTradeVo stockTradeVo, String market) {
        if (direction == 2) {
            // When isUsMarketTradable holds for this stock and market, the step is one unit in
            // both directions and the caller's step is ignored.
            if (QuoteDisplayKt.isUsMarketTradable(stockTradeVo, market)) {
                adjustVolume(etVolume, 1);
            } else {
                adjustVolume(etVolume, step);
            }
        } else {
            if (QuoteDisplayKt.isUsMarketTradable(stockTradeVo, market)) {
                decreaseVolume(etVolume, 1);
            } else {
                decreaseVolume(etVolume, step);
            }
        }
    }

    /**
     * 减少数量，结果不大于 0 时不做修改
     */
    public static void decreaseVolume(EditText etVolume, int delta) {
        String s = etVolume.getEditableText().toString();
        // An empty field stays empty rather than going negative from zero.
        if (TextUtils.isEmpty(s)) return;
        long volume = StringUtils.parseLongOr(s, 0L) - delta;
        // A result at or below 0 leaves the field unchanged, e.g. "5" minus 5 stays "5", so this
        // method never writes a value below 1.
        if (volume <= 0) return;
        String text = String.valueOf(volume);
        etVolume.setText(text);
        etVolume.setSelection(text.length());
    }

    /**
     * 价格增加一个报价单位；若 etPrice 为空则以 price 起算。
     *
     * @return 更新后的价格
     */
    public static double increasePrice(EditText etPrice, String price, int marketId, String stockType) {
        try {
            // The raise step is index 1 of the tick list, looked up at the price being raised, so
            // a boundary price moves up by the coarser step. For example, a type "01" price of 10
            // outside the two markets getPriceTicks checks first becomes 10.02.
            String currentPrice = etPrice.getEditableText().toString();
            double tempPrice;
            if (TextUtils.isEmpty(currentPrice)) {// 输入框没价格的时候，默认加报价价格
                tempPrice = Double.valueOf(price)
                        + getPriceTicks(marketId, Double.valueOf(price), stockType).get(1).floatValue();
            } else {
                tempPrice = Double.valueOf(currentPrice)
                        + getPriceTicks(marketId, Double.valueOf(currentPrice), stockType).get(1).floatValue();
            }
            // The float step widened to double isn't exact (0.01F is about 0.0099999998), so the
            // sum is formatted to 4 decimals for the field while the unformatted double is
            // returned.
            String text = AppUtils.formatDecimal(tempPrice, 4);
            etPrice.setText(text);
            etPrice.setSelection(text.length());
            return tempPrice;
        } catch (Exception e) {
            // A parse failure of either the field or the quoted price leaves the field untouched
            // and returns 0.
            e.printStackTrace();
            return 0D;
        }
    }

    /**
     * 统一价格调整：direction 为 2 → {@link #increasePrice}，否则 → {@link #decreasePrice}。
     */
    public static void adjustPrice(EditText etPrice, String price, int marketId, String stockType, int direction) {
        // Direction 2 raises by one tick and every other value lowers, the same convention
        // stepPrice and adjustVolumeByMarket use. The return values of both calls are dropped.
        if (direction == 2) {
            increasePrice(etPrice, price, marketId, stockType);
        } else {
            decreasePrice(etPrice, price, marketId, stockType);
        }
    }

    /**
     * 价格减少一个申报单位；结果不大于 0 时不修改，返回输入框当前价格
     */
    public static double decreasePrice(EditText etPrice, String price, int marketId, String stockType) {
        try {
            // Lowering uses index 0 of the tick list at the current price, so from a band boundary
            // it takes the finer step below; e.g. a type "01" price of 10 becomes 9.99 rather than
            // 9.98.
            String currentPrice = etPrice.getEditableText().toString();
            double tempPrice;
            if (TextUtils.isEmpty(currentPrice)) {// 输入框没价格的时候，默认以报价价格起算
                tempPrice = Double.valueOf(price)
                        - getPriceTicks(marketId, Double.valueOf(price), stockType).get(0).floatValue();
            } else {
                tempPrice = Double.valueOf(currentPrice)
                        - getPriceTicks(marketId, Double.valueOf(currentPrice), stockType).get(0).floatValue();
            }
            // A non-positive result is never written. The method then returns the field's current
            // price, or -1 when the field is empty or unparsable. E.g. a type "01" price of 0.001
            // gets the 0.001 default step, reaches 0, and stays 0.001.
            if (tempPrice <= 0) {
                return StringUtils.parseDoubleOr(currentPrice, -1D);
            }
            String text = AppUtils.formatDecimal(tempPrice, 4);
            etPrice.setText(text);
            etPrice.setSelection(text.length());
            return tempPrice;
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors also return -1 and leave the field unchanged, the same value as the
            // empty-field case above.
            return -1D;
        }
    }

    /** 绑定买卖方向文字和背景 */
    public static void bindDirectionView(Context context, String entrustBs, TextView tvFlag) {
        String text = "";
        // Only "1" and "2" are mapped. Any other value, including null, sets empty text and leaves
        // the background as it was.
        if ("1".equals(entrustBs)) {
            text = context.getString(R.string.lite_order_direction_buy);
            tvFlag.setBackground(context.getResources().getDrawable(R.drawable.trade_bg_shape_status_buy));
        } else if ("2".equals(entrustBs)) {
            text = context.getString(R.string.lite_order_direction_sell);
            tvFlag.setBackground(context.getResources().getDrawable(R.drawable.trade_bg_shape_status_sell));
        }
        tvFlag.setText(text);
    }

    /** 绑定委托/成交状态文字（主题色 + 字符串映射） */
    public static void bindStatusText(Context context, String entrustStatus, TextView statusView) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // The colour is reset to the theme's title colour on every call, so a colour set earlier
        // on the same view by bindStatusColor is overwritten; call bindStatusColor after this one
        // when both are used.
        statusView.setTextColor(themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        // equals is called on the argument, so a null status throws NullPointerException, and
        // codes outside the chain give an empty label. Several codes share a string: 4 and 5 both
        // show the status 5 text, and G shows the status 6 text.
        String status = entrustStatus.equals("0") ? context.getString(R.string.lite_tra_status_0) :
                entrustStatus.equals("1") ? context.getString(R.string.lite_tra_status_0) :
                        entrustStatus.equals("2") ? context.getString(R.string.lite_tra_status_2) :
                                entrustStatus.equals("3") ? context.getString(R.string.lite_tra_status_3) :
                                        entrustStatus.equals("4") ? context.getString(R.string.lite_tra_status_5) :
                                                entrustStatus.equals("5") ? context.getString(R.string.lite_tra_status_5) :
                                                        entrustStatus.equals("6") ? context.getString(R.string.lite_tra_status_6) :
                                                                entrustStatus.equals("7") ? context.getString(R.string.lite_tra_status_7) :
                                                                        entrustStatus.equals("8") ? context.getString(R.string.lite_tra_status_8) :
                                                                                entrustStatus.equals("9") ? context.getString(R.string.lite_tra_status_9) :
                                                                                        entrustStatus.equals("G") ? context.getString(R.string.lite_tra_status_6) :
                                                                                                entrustStatus.equals("E") ? context.getString(R.string.lite_tra_status_E) :
                                                                                                        entrustStatus.equals("A") ? context.getString(R.string.lite_tra_status_A) : "";
        statusView.setText(status);
    }

    /** 绑定委托/成交状态颜色（蓝色：0/1/2/3/A/E，橙色：4/5/7/8，其他灰色） */
    public static void bindStatusColor(Context context, String entrustStatus, TextView tvTopStatus) {
        // The constant-first equals form accepts null. Null, and codes outside both groups such as
        // 6, 9 and G, get the grey colour.
        if ("0".equals(entrustStatus) | "1".equals(entrustStatus) | "2".equals(entrustStatus)
                | "3".equals(entrustStatus) | "A".equals(entrustStatus) | "E".equals(entrustStatus)) {
            tvTopStatus.setTextColor(context.getResources().getColor(R.color.com_blue_color));
        } else if ("4".equals(entrustStatus) | "5".equals(entrustStatus) | "7".equals(entrustStatus)
                | "8".equals(entrustStatus)) {
            tvTopStatus.setTextColor(context.getResources().getColor(R.color.tra_status_special_orange));
        } else {
            tvTopStatus.setTextColor(context.getResources().getColor(R.color.main_gray_color));
        }
    }

    /**
     * 根据百分比档位计算数量。
     *
     * @param ratio     档位：2=1/2，3=1/3，4=1/4，其他取全部
     * @param flag      基础量选择：2 取 lots，3 取 available，1 取 scope，其他为 0
     * @return 百分比数量
     */
    public static long calcLotSize(int ratio, int flag, long lots, long available, long scope) {
        // The base starts at 0, so an unknown flag yields 0 whatever the ratio.
        long res = 0;
        // 取基础量
        if (flag == 2) {
            res = lots;
        } else if (flag == 3) {
            res = available;
        } else if (flag == 1) {
            res = scope;
        }
        // 计算份额
        double amount = res;
        // Ratios 2 to 4 divide the base, and any other ratio keeps the whole base.
        if (ratio == 2) {
            amount = res / 2.0;
        } else if (ratio == 3) {
            amount = res / 3.0;
        } else if (ratio == 4) {
            amount = res / 4.0;
        }
        // A positive share under 1 is raised to 1, so a small base still yields one unit. E.g. a
        // base of 1 at ratio 4 is 0.25 and becomes 1, while a base of 7 at ratio 3 is 2.33 and
        // truncates to 2 at the cast.
        if ((amount < 1) && (amount > 0)) {
            amount = 1;
        } else if ((amount <= 0) && (res > 0)) {
            amount = res;
        }
        return (long) amount;
    }

    /**
     * 计算百分比数量，并按 buyLot 整手取整。
     *
     * @param ratio     档位：2=1/2，3=1/3，4=1/4，其他取全部
     * @param flag      基础量选择：2 取 lots，3 取 available，1 取 scope，其他为 0
     * @param buyLot    每手数量，不大于 0 时不按整手取整
     * @return 百分比数量
     */
    public static long calcRoundedLot(int ratio, int flag, int buyLot, long lots, long available, long scope) {
        // Picks the base and the fraction exactly as calcLotSize does, then rounds to whole lots.
        long res = 0;
        // 取基础量
        if (flag == 2) {
            res = lots;
        } else if (flag == 3) {
            res = available;
        } else if (flag == 1) {
            res = scope;
        }
        // 计算份额
        double amount = res;
        if (ratio == 2) {
            amount = res / 2.0;
        } else if (ratio == 3) {
            amount = res / 3.0;
        } else if (ratio == 4) {
            amount = res / 4.0;
        }
        // 处理边界：不足1向上取整为1
        if ((amount < 1) && (amount > 0)) {
            amount = 1;
        } else if ((amount <= 0) && (res > 0)) {
            amount = res;
        }
        // From one lot upward, the remainder modulo buyLot is cut off; e.g. a base of 1000 at
        // ratio 4 is 250 and becomes 200 with a lot of 100.
        double rounded = 0;
        // 按 buyLot 整手取整
        if (buyLot > 0) {
            // A share smaller than one lot becomes one lot when the base holds at least one lot,
            // otherwise 0. E.g. with a lot of 100, a base of 150 at ratio 2 is 75 and gives 100,
            // while a base of 80 gives 0.
            if (amount < buyLot) {
                // 不足一手：基础量够一手则取一手，否则为 0
                if (res >= buyLot) {
                    rounded = buyLot;
                }
            } else {
                // 向下取整到最接近的一手
                rounded = amount - amount % buyLot;
            }
        } else {
            // A lot size of 0 or below returns the share truncated, the same result calcLotSize
            // gives.
            rounded = amount;
        }
        return (long) rounded;
    }
}
