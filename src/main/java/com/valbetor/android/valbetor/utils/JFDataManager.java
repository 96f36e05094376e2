/*
 * Turns raw quote, rate and order numbers into display strings and coloured TextView text, and
 * maps order status codes and dotted asset ids to labels, market codes and accounts. Most number
 * formatters first check for the value -999999.99 and show "--" for it instead of formatting. The
 * rise/fall colour is read from the "stock_color_setting" preference on each call, and a nonzero
 * setting swaps the up and down colours. The TextView setters pair one of the string formatters
 * with that colour. Asset ids are split at "." into a code and a suffix, and getMarketCode turns
 * the suffix into "HA", "SA" or "HK" for account and exchange lookups.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 数据处理工具类
 */
public class JFDataManager {

    /** @see JFDataManager#formatByPattern(double, String, boolean) */
    public static String formatValue(double value, String pattern){
        // The pattern is applied to value as given, with no scaling by 100 and no "%".
        return formatByPattern(value, pattern, false);
    }

    /**
     * Uses the fixed pattern "0.00", so 3.5 gives "3.50".
     */
    public static String formatPrice(double value) {
        return formatByPattern(value, "0.00", false);
    }

    /** A price given as text, with two decimals; "--" when it is not a number. */
    public static String formatPrice(String value) {
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // non-numeric text, and the catch turns both into "--". The text "-999999.99" parses and
        // also gives "--", through formatByPattern.
        try {
            return formatPrice(Double.parseDouble(value));
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * The unit is appended only when it is non-empty, so null and "" both give the bare amount
     * from CommonUtils.formatMoney. The "--" check runs before any formatting.
     */
    public static String formatWithUnit(double value, boolean thousandSeparation, String unit) {

        if (ArithmeticUtil.isEqual(value, -999999.99))
            return "--";
        else
            return TextUtils.isEmpty(unit) ? CommonUtils.formatMoney(value, thousandSeparation) :
                CommonUtils.formatMoney(value, thousandSeparation) + unit;
    }

    /**
     * Only null and "" become "--"; a string of spaces is returned unchanged.
     */
    public static String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 根据数据和指定格式要求，将数据显示为指定样式
     *
     * @param value
     *            数据
     * @param pattern
     *            格式
     * @param moreAfterValue 乘以100后在数据后增加"%"
     * @return
     */
    public static String formatByPattern(double value, String pattern,
            boolean moreAfterValue) {

        // Stays "--" only when ArithmeticUtil.isEqual matches value to -999999.99; every other
        // value overwrites it.
        String returnValue = "--";

        if (!ArithmeticUtil.isEqual(value, -999999.99)) {

            // A new DecimalFormat is built on each call, so callers never share formatter state.
            // An invalid pattern makes the constructor throw IllegalArgumentException.
            DecimalFormat df = new DecimalFormat(pattern);
            if (moreAfterValue) {
                // Scaling happens before formatting, so the pattern sets the decimals of the
                // percent figure: with "0.00", a value scaled to 1.5 prints "1.50%".
                value = ArithmeticUtil.multiply2(value, 100);
                returnValue = df.format(value);
                returnValue += "%";
            } else {
                returnValue = df.format(value);
            }
        }

        return returnValue;
    }

    /**
     *去除之后的零
     * @param value
     * @param needAddPercent
     * @return
     */
    public static String formatStripped(double value, boolean needAddPercent) {

        // Uses the same "--" handling as formatByPattern but takes no pattern, so the number keeps
        // only the digits it needs.
        String returnValue = "--";

        if (!ArithmeticUtil.isEqual(value, -999999.99)) {

            if (needAddPercent) {
                value = ArithmeticUtil.multiply2(value, 100);
                // BigDecimal.valueOf goes through Double.toString before stripTrailingZeros drops
                // the zeros, so 1.50 gives "1.5". For 100.0 the stripped 1E+2 is turned back into
                // "100" by toPlainString.
                returnValue = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
                returnValue += "%";
            } else {
                returnValue = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
            }
        }

        return returnValue;
    }

    /**
     * 百分比定制长宽
     * @param tv
     * @param value
     * @param pattern
     */
    public static void setPercentText(TextView tv, double value, String pattern) {

        // This check returns before any scaling, so "--" is shown without a "%".
        if (ArithmeticUtil.isEqual(value, -999999.99)) {
            tv.setText("--");
            return;
        }

        DecimalFormat df = new DecimalFormat(pattern);
        // Unlike formatByPattern, scaling here is unconditional: the caller passes a fraction and
        // always gets a percent.
        value = ArithmeticUtil.multiply2(value, 100);
        String returnValue = df.format(value);
        returnValue += "%";
        // The cast binds before the arithmetic, so the "%" size is integer math on the truncated
        // text size: 42.5f becomes 42, and 42 * 7 / 10 gives 29.
        tv.setText(JFUtils.buildSizedText(returnValue, "%", -1, -1, (int) tv.getTextSize(),
            (int) tv.getTextSize() * 7/10));
    }

    /**
    *
    * 0.015 -->+1.50%
    * @param value
    * @param moreAfterValue
    * @return
    */
   public static String formatSignedRate(double value, boolean moreAfterValue) {

       // formatSignedRate always multiplies by 100, and moreAfterValue only decides whether "%" is
       // appended. Without the flag the result is a bare signed figure such as "+1.50", which
       // setColoredRate and the Half/Full setters finish with their own "%".
       String returnValue = "--";

       if (!ArithmeticUtil.isEqual(value, -999999.99)) {

           String afterValue = "";
           if (moreAfterValue) {
               afterValue = "%";
           }

           DecimalFormat df = new DecimalFormat("0.00");
           value = ArithmeticUtil.multiply2(value, 100);
           // Only values accepted by ArithmeticUtil.isPositive get a "+". Negatives carry the "-"
           // from DecimalFormat, and the rest print unsigned.
           if (ArithmeticUtil.isPositive(value)) {
               returnValue = "+" + df.format(value) + afterValue;
           } else {
               returnValue = df.format(value) + afterValue;
           }
       }

       return returnValue;
   }

    /**
    * 正数带"+"号，moreAfterValue为true时乘以100并添加"%"
    * 0.015-->+1.50%
    * @param value
    * @param moreAfterValue
    * @return
    */
   public static String formatSignedRateScaled(double value, boolean moreAfterValue) {

       // Unlike formatSignedRate, both the scaling and the "%" depend on moreAfterValue. With
       // false the value prints as given, exactly as formatSigned prints it: 1.5 gives "+1.50".
       String returnValue = "--";

       if (!ArithmeticUtil.isEqual(value, -999999.99)) {

           String afterValue = "";
           if (moreAfterValue) {
               value = ArithmeticUtil.multiply2(value, 100);
               afterValue = "%";
           }

           DecimalFormat df = new DecimalFormat("0.00");
           if (ArithmeticUtil.isPositive(value)) {
               returnValue = "+" + df.format(value) + afterValue;
           } else {
               returnValue = df.format(value) + afterValue;
           }
       }

       return returnValue;
   }

    /**
     * 正数带"+"号并按涨跌设置颜色，moreAfterValue为true时乘以100并添加"%"
     * 0.015-->+1.50%
     * @param tv
     * @param value
     * @param moreAfterValue 乘以100并添加%
     * @throws Exception
     *
     */
    public static void setRateText(TextView tv, double value,
            boolean moreAfterValue) throws Exception {
        // A null TextView makes this method do nothing.
        if (tv != null) {
            String afterValue = "";
            if (moreAfterValue) {
                value = ArithmeticUtil.multiply2(value, 100);
                afterValue = "%";
            }

            DecimalFormat df = new DecimalFormat("0.00");

            StringBuffer sb = new StringBuffer();
            if (ArithmeticUtil.isPositive(value)) {
                sb.append("+");
                sb.append(df.format(value));
                sb.append(afterValue);
            } else {
                sb.append(df.format(value));
                sb.append(afterValue);
            }
            tv.setText(sb);
            // getColorHex returns "#rrggbb" text, and Color.parseColor turns it into the colour
            // int.
            tv.setTextColor(Color.parseColor(getColorHex(value)));
        }

    }
     /**
    *
    * 增加正负号"+"
    *1.5-->+1.50
    * @param value
    * @return
    */
   public static String formatSigned(double value) {

       // No scaling is applied: 1.5 gives "+1.50" and -0.2 gives "-0.20".
       String returnValue = "--";

       if (!ArithmeticUtil.isEqual(value, -999999.99)) {
           DecimalFormat df = new DecimalFormat("0.00");
           if (ArithmeticUtil.isPositive(value)) {
               returnValue = "+" + df.format(value);
           } else {
               returnValue = df.format(value);
           }
       }
       return returnValue;
   }

   /**
    * 根据涨跌返回颜色资源
    *
    * @param value
    * @return
    */
   public static int getColorRes(double value) {

       // The preference is read from the "sp_data" store on every call and defaults to 0 when
       // unset. With 0, values accepted by isPositive get jf_up_color and other nonzero values get
       // jf_down_color, while any other setting swaps those two. Zero and -999999.99 get
       // jf_other_color under both settings.
       int colorRes = R.color.jf_up_color;

       int isBgiMinus = PreferencesUtils.getInt2(JFApplication.getApplication(), "sp_data", "stock_color_setting", 0);
       if (isBgiMinus == 0) {
           if (ArithmeticUtil.isPositive(value)) {
               colorRes = R.color.jf_up_color;
           } else {
               if (ArithmeticUtil.isEqual(value, 0)
                       || ArithmeticUtil.isEqual(value, -999999.99)) {
                   colorRes = R.color.jf_other_color;
               } else {
                   colorRes = R.color.jf_down_color;
               }
           }
       } else{
           if (ArithmeticUtil.isPositive(value)) {
               colorRes = R.color.jf_down_color;
           } else {
               if (ArithmeticUtil.isEqual(value, 0)
                       || ArithmeticUtil.isEqual(value, -999999.99)) {
                   colorRes = R.color.jf_other_color;
               } else {
                   colorRes = R.color.jf_up_color;
               }
           }
       }
       return colorRes;
   }

    /**
     * Follows getColorRes branch for branch but returns fixed strings: "#eb333b" where getColorRes
     * gives jf_up_color, "#1aae52" for jf_down_color and "#999999" for jf_other_color. The
     * resource colours are not read here, so the two methods must be changed together.
     */
    public static String getColorHex(double value){

        int isBgiMinus = PreferencesUtils.getInt2(JFApplication.getApplication(), "sp_data", "stock_color_setting", 0);
        if (isBgiMinus == 0) {
            if (ArithmeticUtil.isPositive(value)) {
                return "#eb333b";
            } else {
                if (ArithmeticUtil.isEqual(value, 0)
                        || ArithmeticUtil.isEqual(value, -999999.99)) {
                    return "#999999";
                } else {
                    return "#1aae52";
                }
            }
        } else{
            if (ArithmeticUtil.isPositive(value)) {
                return "#1aae52";
            } else {
                if (ArithmeticUtil.isEqual(value, 0)
                        || ArithmeticUtil.isEqual(value, -999999.99)) {
                    return "#999999";
                } else {
                    return "#eb333b";
                }
            }
        }
    }
   /**
    * 设置值和颜色
    *
    * @param tv
    * @param value
    */
   public static void setColoredText(TextView tv, double value, String text) {

       // The colour follows value, while the text is whatever the caller passes; the two are not
       // checked against each other.
       Context context = tv.getContext();

       tv.setTextColor(context.getResources().getColor(getColorRes(value)));

        tv.setText(text);
   }

   /**
    * 直接设置带正负号"+","-"的百分比,增加后缀"%"
    * 0.015--->+1.50%
    * @param tv
    * @param value
    */
   public static void setColoredRate(TextView tv, double value) {

       Context context = tv.getContext();

       // The colour is set before the "--" check, so "--" appears in jf_other_color.
       tv.setTextColor(context.getResources().getColor(getColorRes(value)));

       if (ArithmeticUtil.isEqual(value, -999999.99)) {
           tv.setText("--");
       } else {
           // formatSignedRate(value, false) already scales by 100 but leaves off the suffix, so
           // the "%" is added here.
           tv.setText(formatSignedRate(value, false) + "%");
       }
   }

    public static void setColoredRateHalf(TextView tv, double value) {

        Context context = tv.getContext();
        tv.setTextColor(context.getResources().getColor(getColorRes(value)));

        if (ArithmeticUtil.isEqual(value, -999999.99)) {
            tv.setText("--");
        } else {
            // Passes "%" to JFUtils.buildSizedText, together with the full text size and half of
            // it, both truncated to int: a 31.5f size gives 31 and 15.
            tv.setText(JFUtils.buildSizedText(formatSignedRate(value, false), "%", -1, -1, (int)tv.getTextSize(),
                    (int)tv.getTextSize() / 2));
        }
    }

    public static void setColoredRateFull(TextView tv, double value) {

        Context context = tv.getContext();
        tv.setTextColor(context.getResources().getColor(getColorRes(value)));

        if (ArithmeticUtil.isEqual(value, -999999.99)) {
            tv.setText("--");
        } else {
            // Works like setColoredRateHalf, but both sizes passed to buildSizedText are the full
            // text size.
            tv.setText(JFUtils.buildSizedText(formatSignedRate(value, false), "%", -1, -1, (int)tv.getTextSize(),
                    (int)tv.getTextSize()));
        }
    }

   /**
    * 通过状态code获取订单状态
    *
    * @param context
    * @param code
    * @return
    */
   public static String getStatusText(Context context, String code) {

       String status = "";
       switch (code) {
           case "A":
               status = context.getString(R.string.wait_confirm);
               break;
           case "B":
               status = context.getString(R.string.transing);
               break;
           case "C":
               status = context.getString(R.string.all_confirm);
               break;
           case "D":
               status = context.getString(R.string.part_withdraw);
               break;
           case "E":
               status = context.getString(R.string.all_withdraw);
               break;
           case "F":
               status = context.getString(R.string.ord_fail);
               break;
           case "G":
               status = context.getString(R.string.no_confirm);
               break;
           case "H":
               status = context.getString(R.string.withdrawing);
               break;
           case "I":
               status = context.getString(R.string.part_confirm);
               break;

       }
       return status;
   }

    /**
     * 通过状态code获取订单状态
     *
     * @param context
     * @param code
     * @return
     */
    public static String getOrderStatusText(Context context, String code) {

        String status = "";
        switch (code) {
            case "A":
                status = context.getString(R.string.wait_confirm);
                break;
            case "B":
                status = context.getString(R.string.transing);
                break;
            case "C":
                status = context.getString(R.string.all_confirm);
                break;
            case "D":
                status = context.getString(R.string.part_withdraw);
                break;
            case "E":
                status = context.getString(R.string.all_withdraw);
                break;
            case "F":
                status = context.getString(R.string.ord_fail);
                break;
            case "J":
                status = context.getString(R.string.part_confirm);
                break;
            case "H":
                status = context.getString(R.string.no_confirm);
                break;
            case "I":
                status = context.getString(R.string.withdrawing);
                break;
            case "G":
                status = context.getString(R.string.error_send);
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

   /**
    * 获取交易账户
    * @param context
    * @return
    */
   public static String getAccountByMarket(Context context, String market) {
       String account = "";
       // The application context must be a JFApplication, or this cast throws ClassCastException.
       JFApplication application = ((JFApplication) context.getApplicationContext());
       // market is a dotted asset id, not a market code. A ".SZ" suffix selects getSaAcc and ".SH"
       // selects getHaAcc, while "HK", "unknow" and "-" leave the result "".
       String marketCode = getMarketCode(market);
       switch (marketCode) {
           case "SA":
               account = application.getUserBrkInfo().getSaAcc();
               break;
           case "HA":
               account = application.getUserBrkInfo().getHaAcc();
               break;
       }
       return account;
   }

   /**
    * 获取stock前缀 0008
    *
    * @param
    */
   public static String getStockPrefix(JFStockVo stockVo) {

       // A null stockVo throws NullPointerException before getAssetId is reached; otherwise the
       // part of the id before the first "." is returned.
       return getPrefixBeforeDot(stockVo.getAssetId());
   }

   /**
    * 获取第一个"."之前的部分
    *
    * @param
    */
   public static String getPrefixBeforeDot(String string) {
       if (TextUtils.isEmpty(string)) {
           return "-";
       } else {
           // StringTokenizer skips leading and repeated delimiters, so "00700.HK" gives "00700"
           // but ".HK" gives "HK". "..." yields no token and falls through to "-". The while loop
           // returns on its first pass.
           StringTokenizer st = new StringTokenizer(string, ".");
           while (st.hasMoreElements()) {
               return st.nextToken();
           }
       }

       return "-";
   }

   /**
    * 根据"."之后的市场后缀获取市场代码
    *
    * @param
    */
   public static String getMarketCode(String string) {
       // Returns "-" for null or "". It returns "unknow" when there is no second token, or when
       // that token is not SH, SZ or HK.
       if (TextUtils.isEmpty(string)) {
           return "-";
       } else {
           StringTokenizer st = new StringTokenizer(string, ".");
           int i = 0;

           // Trace for "600000.SZ": i starts at 0 and no case matches, so the first token is
           // skipped and i becomes 1. On the next pass case 1 reads "SZ" and returns "SA". As in
           // getPrefixBeforeDot, empty tokens are skipped, so ".SZ" has only one token and gives
           // "unknow".
           while (st.hasMoreTokens()) {
               switch (i) {
                   case 1:

                       String marketCode = st.nextToken();

                       switch (marketCode) {
                           case "SH":
                               return "HA";
                           case "SZ":
                               return "SA";
                           case "HK":
                               return "HK";
                       }
                       return "unknow";

                   case 2:
               }

               st.nextToken();
               i++;
           }

           return "unknow";
       }
   }

   /**
    * 获取stock后缀  .SH
    *
    * @param
    */
   public static String getSuffixAfterDot(String string) {
       if (TextUtils.isEmpty(string)) {
           return "-";
       } else {
           // Uses the last ".", unlike the tokenizer methods, and drops the dot itself: "a.b.SH"
           // gives "SH", while "SH." and "SH" give "-".
           int index = string.lastIndexOf('.');
           if (index != -1 && index != string.length() - 1) {
               return string.substring(index + 1);
           }
       }

       return "-";
   }

   /**格式化成交量*/
   public static String formatVolume(double value) {
       // Values of 10000 and above are divided by 10000 to two decimals, with the vol_per_10000
       // text appended. Smaller values, negatives included, keep two decimals with vol_per_1: 8000
       // gives "8000.00" followed by that text.
       if (value >= 10000) {
           return ArithmeticUtil
               .divideToScale(value, 10000, 2)
               + JFApplication.getApplication().getString(R.string.vol_per_10000);
       } else {
           DecimalFormat df = new DecimalFormat("0.00");
           return df.format(value) + JFApplication.getApplication().getString(R.string.vol_per_1);
       }
   }

   /**给%添加SPAN*/
   public static SpannableString applyPercentSpan(String input) {
       SpannableString spannable = new SpannableString(input);
       // Only a trailing "%" is shrunk, to half the surrounding size, and any other string comes
       // back with no span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
       // span.
       if (input.endsWith("%")) {
           spannable.setSpan(new RelativeSizeSpan(0.5f), input.length() - 1, input.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       }
       return spannable;
   }

   /**
    * 最多不能超过10位数，1-9首位
    * @param quantity
    * @return
    * @throws PatternSyntaxException
    */
    public static boolean isValidQuantity(String quantity) throws PatternSyntaxException {
       // Accepts one to ten digits with no leading zero: "1234567890" passes, while "0" and
       // "12345678901" fail. The group is optional, so "" also matches. The pattern is compiled on
       // every call.
       Pattern pattern = Pattern.compile("^([1-9][0-9]{0,9})?$");
       return pattern.matcher(quantity).find();
   }
    // ---- the forms other screens call (each is one of the formatters above) ----

    /** Amount with two decimals, "--" for the empty value. */
    public static String formatAmount(double value, boolean thousandSeparation) {
        return formatWithUnit(value, thousandSeparation, "");
    }

    /**
     * Works like formatAmount above but adds a unit suffix, appended only when it is non-empty.
     */
    public static String formatAmount(double value, boolean thousandSeparation, String unit) {
        return formatWithUnit(value, thousandSeparation, unit);
    }

    /** Money with two decimals and no thousands separators (also used as a request value). */
    public static String formatMoney(double value) {
        return formatWithUnit(value, false, "");
    }

    /**
     * Works like formatMoney(double) but lets the caller choose thousands separators.
     */
    public static String formatMoney(double value, boolean thousandSeparation) {
        return formatWithUnit(value, thousandSeparation, "");
    }

    /** @see #formatByPattern(double, String, boolean) */
    public static String formatNumber(double value, String pattern, boolean percent) {
        return formatByPattern(value, pattern, percent);
    }

    /**
     * Identical to formatNumber: percent true scales by 100 and appends "%".
     */
    public static String formatPercent(double value, String pattern, boolean percent) {
        return formatByPattern(value, pattern, percent);
    }

    /** Signed rate, 0.015 gives "+1.50" and, with withPercent, "+1.50%". */
    public static String formatPercent(double value, boolean withPercent) {
        return formatSignedRate(value, withPercent);
    }

    /** Signed change: a rate ("+1.50%") with withPercent, otherwise a signed value ("+1.50"). */
    public static String formatChange(double value, boolean withPercent) {
        // With withPercent the value is scaled by 100 and given a "%". Without it the value is
        // printed unscaled, so 1.5 gives "+1.50".
        return withPercent ? formatSignedRateScaled(value, true) : formatSigned(value);
    }

    public static String formatChangePct(double value, boolean withPercent) {
        // With false neither the scaling nor the "%" is applied, which matches formatChange(value,
        // false).
        return formatSignedRateScaled(value, withPercent);
    }

    /** The rise/fall colour as "#rrggbb". */
    public static String getChangeColor(double value) {
        return getColorHex(value);
    }

    /**
     * Returns the resource-id form of getChangeColor, using the same preference-dependent rule.
     */
    public static int getChangeColorRes(double value) {
        return getColorRes(value);
    }

    /** Signed percentage in the rise/fall colour. */
    public static void setChangePctText(TextView tv, double value) {
        // setChangePctText, setIndustryChangePctText, showChangePct and setYieldText all call
        // setColoredRate. value is therefore a fraction, and the TextView gets a scaled, signed
        // and coloured percentage.
        setColoredRate(tv, value);
    }

    public static void setIndustryChangePctText(TextView tv, double value) {
        setColoredRate(tv, value);
    }

    public static void showChangePct(TextView tv, double value) {
        setColoredRate(tv, value);
    }

    public static void setYieldText(TextView tv, double value) {
        setColoredRate(tv, value);
    }

    /** A formatted percentage with its "%" drawn at half size. */
    public static SpannableString toPercentText(String text) {
        return applyPercentSpan(text);
    }

    /** The stock code of an asset id ("00700.HK" gives "00700"). */
    public static String formatAssetId(String assetId) {
        return JFUtils.getStockCode(assetId);
    }

    public static String getDisplayCode(String assetId) {
        return JFUtils.getStockCode(assetId);
    }

    public static String getStkCode(String assetId) {
        return JFUtils.getStockCode(assetId);
    }

    public static String toStkCode(String assetId) {
        return JFUtils.getStockCode(assetId);
    }

    /** The label under a stock's name: its code. */
    public static String getStockLabel(JFStockVo stock) {
        // A null stock gives "" rather than throwing.
        return stock == null ? "" : JFUtils.getStockCode(stock.getAssetId());
    }

    /**
     * The exchange type of an asset id for order requests: "1" Shanghai, "2" Shenzhen, "K" Hong
     * Kong, "" otherwise.
     */
    public static String getExchType(String assetId) {
        // Any id whose market code is "unknow" or "-" falls to the default and gets "".
        switch (getMarketCode(assetId)) {
            case "HA":
                return "1";
            case "SA":
                return "2";
            case "HK":
                return "K";
            default:
                return "";
        }
    }

    /** The user's holder account for the asset's market. */
    public static String getStkAcc(Context context, String assetId) {
        // getAccountByMarket expects the full asset id and maps it itself; only the SZ and SH
        // suffixes give an account.
        return getAccountByMarket(context, assetId);
    }

    public static String getPtfOrdStatName(Context context, String code) {
        // Uses the getOrderStatusText table, where G means error_send and J means part_confirm.
        return getOrderStatusText(context, code);
    }

    /** A price: a positive number with at most three decimals. */
    public static boolean isValidPrice(String price) {
        // Accepts digits with an optional one to three decimals: "12.345" passes, while "1.2345",
        // ".5", "5." and "-1" fail. The final check rejects zero forms such as "0.000".
        if (TextUtils.isEmpty(price) || !price.matches("^\\d+(\\.\\d{1,3})?$")) {
            return false;
        }
        try {
            return Double.parseDouble(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
