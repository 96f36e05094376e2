/*
 * Formats and rounds numbers for display: K/M abbreviations and localized magnitude units from
 * string resources, fixed-scale decimals, thousands grouping, percentages and signed percentages,
 * plus BigDecimal arithmetic and rounding helpers. Most string variants check for empty or "--",
 * parse to double and hand off to formatDecimal, the common formatter. Every DecimalFormat is
 * built per call with Locale.CHINA, so output uses "," for grouping and "." for decimals.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class NumberFormats {
   /** 格式化带有K/M单位的数字. */
   public static String formatAbbreviated(double num, int decPrecision, boolean isRoundMode) {
      String result = "";
      try {
         // Example: 1234567 with precision 2 and rounding gives 1.234567, then "1.23", then
         // "1.23M"; below 1000 the value is truncated to int, so 999.9 gives "999".
         if (Math.abs(num / 1000000) >= 1) { // 1M 以上
            // trimZeros removes only ".00" or one trailing zero, so 1500000 at precision 2 gives
            // "1.50" and then "1.5M".
            result = trimZeros(formatDecimal(num / 1000000, decPrecision, isRoundMode)) + "M";
         }
         else if (Math.abs(num / 1000) >= 1) { // 1K 以上
            result = trimZeros(formatDecimal(num / 1000, decPrecision, isRoundMode)) + "K";
         }
         else {
            result += (int) num;
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /** 简化long，超过1000简称K，超过1000000简称M，保留3位有效数字 */
   public static String formatLongAbbreviated(long value) {
      String svalue = "";
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      decimalFormat.applyPattern("0.##");

      try {
         // Long division truncates, so 999999 / 1000000 is 0 and the value falls through to the K
         // branch.
         if (Math.abs(value / 1000000) >= 1) { // 1M 以上
            // "0.##" keeps two decimals before trimTrailingZeros cuts to three significant digits:
            // 1234567 gives "1.23M", and 123456 gives "123.46", then 123.0, then "123K".
            svalue = decimalFormat.format((double) value / 1000000);
            svalue = trimTrailingZeros(svalue) + "M";
         }
         else if (Math.abs(value / 1000) >= 1) { // 1K 以上
            svalue = decimalFormat.format((double) value / 1000);
            svalue = trimTrailingZeros(svalue) + "K";
         }
         else {
            svalue += value;
         }
      }
      catch (NumberFormatException nfe) {
         nfe.printStackTrace();
         svalue = "";
      }
      return svalue;
   }

   /**
    * 简化整数字符串，超过1K/1M时简称K/M
    *
    * @param strVlaue 待简化数据
    * @return 简化处理后数据，空值返回"--"
    */
   public static String formatStringAbbreviated(String strVlaue) {
      if (AppUtils.isNullOrEmpty(strVlaue)) { return "--"; }

      long longValue = 0;

      try {
         // An unparsable string leaves 0, so "abc" comes out as "0".
         longValue = Long.parseLong(strVlaue);
      }
      catch (NumberFormatException nfe) {
         nfe.printStackTrace();
      }

      return formatLongAbbreviated(longValue);
   }

   /** 转成3位有效数字并去除小数末尾的0。 */
   public static String trimTrailingZeros(String svalue) {
      /* 转成3位有效数字 */
      svalue = roundToSignificant(Double.valueOf(svalue), 3) + "";
      /* 去除末尾的0 */
      if (svalue.indexOf(".") > 0) {
         // Runs only when a dot is present, so integer text keeps its zeros; e.g. 123.0 becomes
         // "123." here and the next line drops the dot, giving "123".
         svalue = svalue.replaceAll("0+?$", "");// 去掉多余的0
         svalue = svalue.replaceAll("[.]$", "");// 如最后一位是.则去掉
      }
      return svalue;
   }

   /** 判断是否是数字 */
   public static boolean isNumeric(String str) {
      if (TextUtils.isEmpty(str)) { return false; }

      // Accepts an optional sign followed by any mix of digits and dots, so "+.5" and "12" match
      // while "1e3" does not.
      Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
      return pattern.matcher(str).matches();
   }

   /** 提供（相对）精确的乘法运算。 */
   public static double multiplyPrecise(double v1, double v2) {
      // Going through Double.toString uses the decimal printed for each double, so 0.1 * 3 yields
      // 0.3 rather than 0.30000000000000004.
      BigDecimal b1 = new BigDecimal(Double.toString(v1));
      BigDecimal b2 = new BigDecimal(Double.toString(v2));
      return b1.multiply(b2).doubleValue();
   }

   /** 数据格式化为百分比，最多两位小数：5%  5.11%  10.11% */
   public static String formatPercent(double num) {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      // The % suffix makes DecimalFormat multiply by 100: 0.0511 gives "5.11%", 0.05 gives "5%".
      decimalFormat.applyPattern("##.##%");
      return decimalFormat.format(num);
   }

   /**
    * 保留precision位有效数字。
    * 如：123456.255(保留3位有效数字的话)四舍五入为123000；
    */
   public static double roundToSignificant(double value, int precision) {
      // Zero is returned directly because log10(0) is negative infinity.
      if (value == 0) return 0;

      // f shifts the value so precision digits sit left of the point: for 1.23 and precision 3,
      // ceil(log10 1.23) = 1, f = 100, round(123) / 100 = 1.23.
      double f = Math.pow(10, precision - (int) Math.ceil(Math.log10(value < 0 ? -value : value)));
      return (double) Math.round(value * f) / f;
   }

   /** 提供（相对）精确的减法运算。 */
   public static double subtractPrecise(double v1, double v2) {
      // Same Double.toString step as multiplyPrecise, so 0.3 - 0.1 gives 0.2.
      BigDecimal b1 = new BigDecimal(Double.toString(v1));
      BigDecimal b2 = new BigDecimal(Double.toString(v2));
      return b1.subtract(b2).doubleValue();
   }

   /** 将double格式化为两位小数、带千位分隔符的字符串。 */
   public static String formatMoney2(double value) {
      String svalue = "";

      try {
         DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
         decimalFormat.setMaximumFractionDigits(2);
         decimalFormat.setMinimumFractionDigits(2);
         decimalFormat.setGroupingUsed(true);
         // E.g. 1234.5 gives "1,234.50"; on failure the raw Double text is returned instead.
         svalue = decimalFormat.format(value);

      }
      catch (Exception e) {
         e.printStackTrace();
         svalue += value;
      }

      return svalue;
   }

   /** 将int 千分位格式化： 1234567 => 1,234,567 */
   public static String formatGroupedInt(int sinceDays) {
      // Values below 1000, which includes every negative value, are returned without grouping.
      if (sinceDays < 1000) { return String.valueOf(sinceDays); }

      DecimalFormat displayDC = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);

      displayDC.applyPattern("###,###");
      String col = displayDC.format(sinceDays);

      return col;
   }

   /** 字符串数值格式化为###,##0.00格式的。 */
   public static String formatAmountString(String sValue) {
      if (TextUtils.isEmpty(sValue)) { return "--"; }

      double doubleValue = AppUtils.parseDoubleSafe(sValue);
      DecimalFormat decFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      decFormat.applyPattern("###,##0.00");
      // E.g. "1234.5" gives "1,234.50"; empty input already returned "--" above.
      sValue = decFormat.format(doubleValue);

      return sValue;
   }

   /** 将double格式化为3位小数、带千位分隔符的字符串。 */
   public static String formatMoney3(double value) {
      String svalue = "";

      try {
         DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
         decimalFormat.setMaximumFractionDigits(3);
         decimalFormat.setMinimumFractionDigits(3);
         decimalFormat.setGroupingUsed(true);
         svalue = decimalFormat.format(value);
      }
      catch (Exception e) {
         e.printStackTrace();
         svalue += value;
      }

      return svalue;
   }

   /** double格式化, 带千位分隔符。 */
   public static String formatGrouped(double value) {
      String svalue = "" + value;
      try {
         NumberFormat displayNF = NumberFormat.getInstance(Locale.CHINA);
         displayNF.setGroupingUsed(true);
         // NumberFormat keeps at most three fraction digits by default, so 1234.5678 gives
         // "1,234.568".
         svalue = displayNF.format(value);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return svalue;
   }

   /** 默认：保留10位小数点 */
   public static double divideDefault(double value1, double value2) {
      // Ten decimals, e.g. divideDefault(3, 1) computes 1 / 3 and gives 0.3333333333.
      return divideScaled(value1, value2, 10);
   }

   /** 提供（相对）精确的除法运算：value2 / value1。 */
   public static double divideScaled(double value1, double value2, int scale) {
      // Zero scale is allowed; a negative one throws before any division.
      if (scale < 0) { throw new IllegalArgumentException("The scale must be a positive integer or zero"); }

      BigDecimal b1 = new BigDecimal(Double.toString(value1));
      BigDecimal b2 = new BigDecimal(Double.toString(value2));
      // Divides the second argument by the first: divideScaled(4, 10, 2) gives 10 / 4 = 2.5; a
      // value1 of 0 makes BigDecimal throw ArithmeticException.
      return b2.divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /** double格式化, 显示小数位数 scale */
   public static String formatDecimal(double value, int scale, boolean isRoundedMode) {
      String svalue = "";
      try {
         DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);

         // A negative scale is clamped to 0, so the value is shown as a whole number.
         scale = scale < 0 ? 0 : scale;
         decimalFormat.setMaximumFractionDigits(scale);
         decimalFormat.setMinimumFractionDigits(scale);

         /** false表示没有千位分割符 */
         decimalFormat.setGroupingUsed(false);

         /** true表示四舍五入，false直接舍位 */
         if (isRoundedMode)
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
         else
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);

         // FLOOR rounds toward negative infinity, so 1.239 at scale 2 gives "1.23" and -1.231
         // gives "-1.24".
         svalue = decimalFormat.format(value);
      }
      catch (Exception e) {
         e.printStackTrace();
         // On failure the raw Double text is returned, e.g. "1.5".
         svalue += value;
      }

      return svalue;
   }

   /** 格式化数据：值显示为double类型  --  字符串类型调用该函数 */
   public static String formatDecimalString(String sCurVolume, int decimal, boolean isRoundedMode) {
      // Null, empty and "--" come back as "--", as do strings that fail to parse.
      if (AppUtils.isNullOrEmpty(sCurVolume) || TextUtils.equals(sCurVolume, "--")) { return "--"; }

      double dCurVolumeVolume;
      try {
         dCurVolumeVolume = Double.parseDouble(sCurVolume);
      }
      catch (Exception e) {
         e.printStackTrace();
         return "--";
      }
      return formatDecimal(dCurVolumeVolume, decimal, isRoundedMode);
   }

   /** formatDecimal under the names the trade screens use. */
   public static String format(double value, int scale, boolean isRoundedMode) {
      return formatDecimal(value, scale, isRoundedMode);
   }

   /**
    * Same as format; both pass straight to formatDecimal.
    */
   public static String formatNumber(double value, int scale, boolean isRoundedMode) {
      return formatDecimal(value, scale, isRoundedMode);
   }

   /** A price string to the given decimals (formatDecimalString). */
   public static String formatPrice(String price, int decimal, boolean isRoundedMode) {
      return formatDecimalString(price, decimal, isRoundedMode);
   }

   /** A volume string shortened to K/M above a thousand (formatStringAbbreviated). */
   public static String formatVolume(String volume) {
      return formatStringAbbreviated(volume);
   }

   /**
    * 数据格式化：保留两位或三位小数。
    * 如：5 => 5.00，5.111 => 5.111，5.2512 => 5.251
    */
   public static String formatTwoToThreeDecimals(double num) {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      // "0.00#" forces two decimals and allows a third; DecimalFormat's default HALF_EVEN rounding
      // applies beyond that.
      decimalFormat.applyPattern("0.00#");
      return decimalFormat.format(num);
   }

   /** 数据格式化：值显示为double类型 --- strValue字符串类型调用该函数。 */
   public static String formatStringTwoToThree(String strValue) {
      /* 数据格式化：--- 价格精确到小数点后2~3位 */
      double dValue = 0.0f;
      try {
         // Null or unparsable text is caught and formatted as 0, giving "0.00".
         dValue = Double.valueOf(strValue);
      }
      catch (Exception e) {
         dValue = 0.0f;
         e.printStackTrace();
      }

      strValue = formatTwoToThreeDecimals(dValue);
      return strValue;
   }

   /** 数据格式化：28000030000.9300003为例：带千位分割符且保留两位或三位小数。转换成28,000,030,000.93 */
   public static String formatGroupedDecimal(double num) {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
      // Same two-to-three decimal rule as formatTwoToThreeDecimals with grouping added: 1234.5
      // gives "1,234.50".
      decimalFormat.applyPattern("###,###,###,##0.00#");
      return decimalFormat.format(num);
   }

   /** 上面函数的字符串类型 */
   public static String formatGroupedString(String unSplitValue) {
      double dValue = 0.0f;
      try {
         // Null or unparsable input becomes 0 and gives "0.00".
         dValue = Double.valueOf(unSplitValue);
      }
      catch (Exception e) {
         dValue = 0.0f;
         e.printStackTrace();
      }

      return formatGroupedDecimal(dValue);
   }

   /** 去除小数末尾的".00"，或末尾的一个0。 */
   public static String trimZeros(String result) {
      if (TextUtils.isEmpty(result)) { return ""; }

      // Checked first so "1.00" loses all three characters; otherwise only one zero goes, so
      // "1.20" gives "1.2" and "1.200" gives "1.20".
      if (result.endsWith(".00")) {
         result = result.substring(0, result.length() - 3);

      }
      else if (result.contains(".") && (result.endsWith("0"))) {
         result = result.substring(0, result.length() - 1);
      }

      return result;
   }

   /** 保留scale位小数，四舍五入 */
   public static double roundHalfUp(double value, int scale) {
      // new BigDecimal(double) rounds the exact binary value of the double rather than its printed
      // text, unlike multiplyPrecise.
      return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /** 保留scale位小数，远离零方向舍入 */
   public static double roundUp(double value, int scale) {
      String dddd = String.valueOf(value);
      String ddd[] = dddd.split("\\.");
      // A value whose printed fraction has at most two digits and no more than scale is returned
      // unchanged, e.g. 1.25 at scale 2; otherwise 1.251 at scale 2 rounds away from zero to 1.26.
      if (ddd.length > 1 && ddd[1].length() <= 2 && ddd[1].length() <= scale) {
         // 如果小数点后不超过两位且不超过scale位，则原样返回
         return value;
      }
      return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_UP).doubleValue();
   }

   /** 保留scale位小数，向零方向舍入 */
   public static double roundDown(double value, int scale) {
      String dddd = String.valueOf(value);
      String ddd[] = dddd.split("\\.");
      // Same shortcut as roundUp; 1.259 at scale 2 is cut toward zero to 1.25.
      if (ddd.length > 1 && ddd[1].length() <= 2 && ddd[1].length() <= scale) {
         // 如果小数点后不超过两位且不超过scale位，则原样返回
         return value;
      }
      return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
   }

   /** 对浮点数保留scale位小数，远离零方向舍入 */
   public static float roundFloat(float value, int scale) {
      // Float.toString keeps the printed digits, so 1.21f at scale 1 rounds away from zero to 1.3.
      return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_UP).floatValue();
   }


   /** 百分比格式化 */
   public static String formatPercentValue(double value, int scale, boolean isRoundedMode) {
      // Multiplies by 100 first: 0.0512 at scale 2 gives "5.12%".
      return formatDecimal(value * 100, scale, isRoundedMode) + "%";
   }

   /** 字符串类型的格式化百分比：0.05===>5%； */
   public static String formatPercentString(String value, int scale, boolean isRoundedMode) {
      return formatPercentWithFlag(value, scale, isRoundedMode, true);
   }

   /** 字符串类型的格式化百分比，isPercent为true时乘以100 */
   public static String formatPercentWithFlag(String str, int scale, boolean isRoundedMode, boolean isPercent) {
      if (AppUtils.isNullOrEmpty(str) || TextUtils.equals(str, "--")) { return "--"; }

      int multiple = 1;
      // With isPercent false the value is shown as is, so "5" at scale 2 gives "5.00%".
      if (isPercent) {
         multiple = 100;
      }

      double value = AppUtils.parseDoubleSafe(str);
      return formatDecimal(value * multiple, scale, isRoundedMode) + "%";
   }

   /** 如果大于0加" + "，double类型： */
   public static String formatSignedPercentDouble(double data) {
      String van, signedData;
      // Only positive values get "+"; negatives carry their own "-" from the formatter.
      if (data > 0)
         signedData = "+";
      else
         signedData = "";

      van = signedData + formatPercentValue(data, 2, true);

      // A tiny negative that the formatter renders as "-0.00%" is shown as "0.00%".
      if (TextUtils.equals("-0.00%", van)) return "0.00%";
      return van;
   }

   /** 字符串类型的格式化，如果大于0加" + "并追加"%" */
   public static String formatSignedPercent(String value, int scale, boolean isRoundedMode) {
      double van = 0;
      String signedData = "";
      try {
         van = Double.valueOf(value);
         // Only a parsable positive value gets "+"; if parsing fails the sign stays empty and
         // formatDecimalString returns "--", giving "--%".
         if (van > 0) {
            signedData = "+";
         }
         else
            signedData = "";

      }
      catch (Exception e) {
         LogUtil.logInfo(e.getMessage());
      }
      return signedData + formatDecimalString(value, scale, isRoundedMode) + "%";
   }


   /** 中文环境按万/亿/万亿简化金额，其他语言按千/百万/十亿/千亿简化 */
   public static String formatChineseAmount(Context cxt, double fValue, int scale, boolean isRoundedMode) {
      String svalue = "";
      String language = LanguageHelper.getInstance(cxt).getLanguageTag();
      if (language == "zh-Hans" || language == "zh-Hant") {
         try {
            // The Chinese branch tests 10^12, 10^8 and 10^4 in that order: 123456789 at scale 2
            // with rounding becomes 1.23456789, then "1.23" followed by the R.string.yi text.
            if (Math.abs(fValue / 1000000000000L) >= 1) { // 万亿
               svalue = formatDecimal(fValue / 1000000000000L, scale, isRoundedMode) + cxt.getString(R.string.wanyi);
            }
            else if (Math.abs(fValue / 100000000) >= 1) { // 亿
               svalue = formatDecimal(fValue / 100000000, scale, isRoundedMode) + cxt.getString(R.string.yi);
            }
            else if (Math.abs(fValue / 10000) >= 1) { // 万
               svalue = formatDecimal(fValue / 10000, scale, isRoundedMode) + cxt.getString(R.string.wan);
            }
            else {
               svalue = formatDecimal(fValue, scale, isRoundedMode);
            }
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // Every other language uses the thousand-based units of formatLocalizedAmount.
         svalue = formatLocalizedAmount(cxt, fValue, scale, isRoundedMode);
      }
      return svalue;
   }

   /**
    * formatChineseAmount的字符串版本，空值返回"--"。
    * */
   public static String formatChineseAmountString(Context cxt, String sValue, int scale, boolean isRoundedMode) {
      if (AppUtils.isNullOrEmpty(sValue) || TextUtils.equals("--", sValue)) {
         return "--";
      }
      String language = LanguageHelper.getInstance(cxt).getLanguageTag();
      if (language == "zh-Hans" || language == "zh-Hant") {
         double doubleValue = 0.0f;
         try {
            // Here unparsable text is treated as 0, while the other branch's parseDouble lets
            // NumberFormatException propagate.
            doubleValue = Double.parseDouble(sValue);
         }
         catch (NumberFormatException e) {
            doubleValue = 0.0f;
            e.printStackTrace();
         }
         sValue = formatChineseAmount(cxt, doubleValue, scale, isRoundedMode);
      } else {
         double amount = Double.parseDouble(sValue);
         sValue = formatLocalizedAmount(cxt, amount, scale, isRoundedMode);
      }
      return sValue;
   }

   /** 非中文环境按千/百万/十亿/千亿简化金额，单位取自资源 */
   public static String formatLocalizedAmount(Context context, double fvalue, int scale, boolean isRoundedMode) {
      String svalue = "";
      try {
         // Thresholds are 10^11, 10^9, 10^6 and 10^3, largest first; 2500000 at scale 1 becomes
         // "2.5" followed by the R.string.baiyi text.
         if (Math.abs(fvalue / 100000000000L) >= 1) { // 千亿
            svalue = formatDecimal(fvalue / 100000000000L, scale, isRoundedMode) + context.getString(R.string.qianyi);
         }
         else if (Math.abs(fvalue / 1000000000) >= 1) { // 十亿
            svalue = formatDecimal(fvalue / 1000000000, scale, isRoundedMode) + context.getString(R.string.shiyi);
         }
         else if (Math.abs(fvalue / 1000000) >= 1) { // 百万
            svalue = formatDecimal(fvalue / 1000000, scale, isRoundedMode) + context.getString(R.string.baiyi);
         }
         else if (Math.abs(fvalue / 1000) >= 1) { // 千
            svalue = formatDecimal(fvalue / 1000, scale, isRoundedMode) + context.getString(R.string.qian);
         }
         else {
            svalue = formatDecimal(fvalue, scale, isRoundedMode);
         }
      }
      catch (Exception e) {
         // On failure the empty string set above is returned.
         e.printStackTrace();
      }
      return svalue;
   }

}
