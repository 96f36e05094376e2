/*
 * Static helpers that turn quote numbers and quote text into display strings. Most paths end in
 * formatFixed, which builds a fresh Locale.US DecimalFormat per call with a set number of decimals
 * and half-up or floor rounding. The text variants parse first, and the unit variants scale by
 * 10^3/10^6 or 10^4/10^8/10^12 and add a suffix. Many public methods only forward to others. Text
 * variants treat "--" (and in places "null") as a placeholder, and on unparseable input return
 * "--", "", the input, or the result for 0, depending on the method.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.logger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

	/**
	 * Uses the default locale's grouping and separators and NumberFormat's default of at most
	 * three decimals, e.g. 1234567.891 as "1,234,567.891" in a US locale. If formatting throws,
	 * Double's own text is returned.
	 */
	public static String formatWithGrouping(double number) {
		String result = String.valueOf(number);
		try {
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(true);
			result = nf.format(number);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
  
    /**
     * 按固定小数位格式化
     *
     * @param number
     * @param fixed
     * @param roundUpFlag
     * @return
     */
    public static String formatFixed(double number, int fixed, boolean roundUpFlag) {
		// Locale.US keeps "." as the decimal point on every device, and grouping is switched off
		// below. Both keep the result parseable by Double.parseDouble, which convertUnit depends
		// on.
		try {DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
			df.setMaximumFractionDigits(fixed >= 0 ? fixed : 0);  
			// Minimum equals maximum, so decimals are padded as well as cut: 1.5 with fixed 2
			// gives "1.50". A negative fixed gives no decimals, since NumberFormat clamps the
			// minimum at 0.
			df.setMinimumFractionDigits(fixed);  
			df.setGroupingUsed(false);

			if(roundUpFlag) {/*四舍五入*/
				df.setRoundingMode(RoundingMode.HALF_UP);
			}else {
				// FLOOR rounds toward negative infinity, not toward zero. With fixed 1, 1.25 gives
				// "1.2" and -1.25 gives "-1.3", where HALF_UP gives "1.3" and "-1.3".
				df.setRoundingMode(RoundingMode.FLOOR);
			}

			return df.format(number);
		}catch (Exception e) {
			
		}

		// Reached only if formatting throws, and the raw double text then ignores fixed, e.g.
		// "1.5E7".
		return number+"";
	}

    /**
     * 四舍五入
     * @param numberStr
     * @param fixed
     * @param roundUpFlag
     * @return
     */
	public static String formatFixedString(String numberStr, int fixed, boolean roundUpFlag) {
		double number;
		
		// Only the literal texts "null" and "--" map to "--". An empty string fails the parse
		// below and comes back unchanged.
		if ("null".equals(numberStr) || "--".equals(numberStr)) {
			return "--";
		}
		
		try {
			number = Double.parseDouble(numberStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return numberStr;
		}
		
		return formatFixed(number, fixed, roundUpFlag);
	}

	/**
	 * The names the callers use for formatFixed and formatFixedString: a fixed number of decimals,
	 * rounded half up unless roundUpFlag is false (then floored). Without the flag it rounds.
	 */
	public static String format(double number, int fixed, boolean roundUpFlag) {
		return formatFixed(number, fixed, roundUpFlag);
	}

	public static String formatNumber(double number, int fixed, boolean roundUpFlag) {
		return formatFixed(number, fixed, roundUpFlag);
	}

	public static String formatNumber(double number, int fixed) {
		return formatFixed(number, fixed, true);
	}

	public static String formatNumber(String numberStr, int fixed, boolean roundUpFlag) {
		return formatFixedString(numberStr, fixed, roundUpFlag);
	}

	public static String formatNumber(String numberStr, int fixed) {
		return formatFixedString(numberStr, fixed, true);
	}

	public static String formatNumberText(String numberStr, int fixed) {
		return formatFixedString(numberStr, fixed, true);
	}

	/** A price in the precision of its stock type (formatByType). */
	public static String formatPrice(double price, int stkType) {
		return formatByType(price, stkType);
	}

	/** As formatPrice(double, int); text that is no number shows as formatFixedString shows it. */
	public static String formatPrice(String priceStr, int stkType) {
		try {
			// Any runtime failure in parsing sends the text to formatFixedString. That maps "--"
			// and "null" to "--" and returns other unparseable text as it is.
			return formatByType(Double.parseDouble(priceStr), stkType);
		} catch (RuntimeException e) {
			return formatFixedString(priceStr, 0, true);
		}
	}

	/**
	 * 四舍五入
	 * @param number
	 * @param fixed
	 * @param roundUpFlag
	 * @return
	 */
	public static String formatPercent(double number, int fixed, boolean roundUpFlag) {
		// The input is a fraction: 0.125 with fixed 2 becomes 12.5, then "12.50%".
		return formatFixed(number * 100, fixed, roundUpFlag) + "%";
	}

    /**
     * The type code only chooses the decimals, always rounded half up. Codes 15–18 and 43–46 give
     * four, and every other code, listed or not and negative ones included, gives three. For
     * example, 1.23456 gives "1.2346" with type 15 and "1.235" with type 0.
     */
    public static String formatByType(double num, int numberType) {
        switch (numberType) {
            case 0:
            case 1:
            case 2:
            case 20:
            case 28:
            case 29:
            case 30:
            case 48:
                return formatFixed(num, 3, true);
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 70:
            case 130:
                return formatFixed(num, 3, true);
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 19:
            case 21:
            case 25:
            case 26:
            case 27:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 47:
            case 49:
            case 53:
            case 54:
            case 55:
                return formatFixed(num, 3, true);
            case 15:
            case 16:
            case 17:
            case 18:
            case 43:
            case 44:
            case 45:
            case 46:
                return formatFixed(num, 4, true);
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 71:
            case 80:
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 110:
                return formatFixed(num, 3, true);
            default:
                return formatFixed(num, 3, true);
        }
    }

	public static String formatStringByType(String str, int numberType) {
		String formatString = "--";

		double num = 0;
		try {
			num = Double.parseDouble(str);
		} catch (Exception e) {
			// Any parse failure, null included, shows as "--".
			return formatString;
		}

		formatString = formatByType(num, numberType);

		return formatString;
	}

	// 根据quote数据类型显示
	public static String formatStringOrDash(final String value, final int numberType) {
		String formatString = "--";

		// TextUtils.isEmpty also covers null, so null, "" and "--" all keep "--", as does text
		// that fails the parse.
		if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "--")) {
			try {
				final double num = Double.parseDouble(value);
				// 数值为"Infinity"时，在界面上显示--即可
				if (num == Double.POSITIVE_INFINITY){
					formatString = "--";
				}else {
					formatString = formatByType(num, numberType);
				}
			} catch (NumberFormatException ignored) {}
		}

		return formatString;
	}

	/**
	 * 格式化带正负号的数字
	 *
	 * @param changeValue
	 * @return
	 */
	public static String formatSignedString(String changeValue) {
		double change;
		try {
			change = Double.parseDouble(changeValue);
		} catch (NumberFormatException e) {
            // Unparseable text is logged and shows as an empty string rather than "--".
            Logger.debug("NumberUtils", e, "invalid double");
			return "";
		}
		return formatSigned(change);
	}

	/**
	 * 格式化带正负号的数字（3位精度）
	 *
	 * @param number 原始数值
	 * @return
	 */
	public static String formatSigned(double number) {
		// A positive value that rounds to zero still gets "+", e.g. 0.0004 gives "+0.000".
		String ret = (number > 0) ? "+" : "";  // -0.000 不显示负号
		ret += formatFixed(number, 3, true);
		if (TextUtils.equals("-0.000", ret)) {
			ret = "0.000";
		}
		return ret;
	}

	/**
	 * 格式化带正负号的百分比
	 *
	 * @param changePercent
	 * @return
	 */
	public static String formatSignedPercentString(String changePercent) {
		double change;
		try {
			change = Double.parseDouble(changePercent);
		} catch (NumberFormatException e) {
            Logger.debug("NumberUtils", e, "invalid double");
			return "";
		}
		return formatSignedPercent(change);
	}

	/**
	 * 格式化带正负号的百分比（2位精度）
	 *
	 * @param changePercent
	 * @return
	 */
	public static String formatSignedPercent(double changePercent) {
		String ret = (changePercent > 0) ? "+" : "";  // -0.00% 不显示负号
		// Takes a fraction, as formatPercent does: 0.0123 gives "+1.23%". -0.00001 rounds to
		// "-0.00%" and is shown as "0.00%".
		ret += formatPercent(changePercent, 2, true);
		if (TextUtils.equals("-0.00%", ret)) {
			ret = "0.00%";
		}
		return ret;
	}

	/**
	 * 格式化过大数字缩写数字
	 * @param number
	 * @param fixed
	 * @param roundUpFlag
	 * @return
	 */
	public static String formatAbbreviated(double number, int fixed, boolean roundUpFlag){
		String formatString = "";

		try {
			// Thresholds use the absolute value, so negatives abbreviate too. 1,500,000 with fixed
			// 2 gives "1.50", trimmed to "1.5M"; 2,000,000 gives "2M"; -2,500 gives "-2.5K".
			if(Math.abs(number / 1000000) >= 1.0 ) {
				formatString = trimTrailingZeros(formatFixed(number / 1000000, fixed, roundUpFlag) )+ "M";
			}else if(Math.abs(number / 1000) >= 1.0) {
				formatString = trimTrailingZeros(formatFixed(number / 1000, fixed, roundUpFlag)) + "K";
			}else {
				// Below 1,000 the cast drops the fraction toward zero, ignoring fixed and
				// roundUpFlag: 999.9 gives "999", -12.7 gives "-12".
				formatString = (int)number + "";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return formatString;
	}

	/**
	 * 去除末尾无用的小数位上的 0(小数点后的零去除到不包括小数点)
	 *
	 * @param data:格式化后的字符串
	 * @return 去除末尾无用的零后的字符串
	 */
	private static String trimTrailingZeros(String data) {
		// For example, "1.00" becomes "1", "2.50" becomes "2.5" and "3.0" becomes "3". "100" keeps
		// its zeros because it has no point.
		if(TextUtils.isEmpty(data)) {
			return "";
		}
		else if(data.endsWith(".00")) {
			return data.substring(0, data.length()-3);
		}
		else if(data.contains(".") && data.endsWith("0")) {
			data = data.replaceAll("0+$", "");
			return data.endsWith(".") ? data.substring(0, data.length()-1) : data;
		}

		return data;
	}

	/**
	 * 格式化过大数字为"万、亿、万亿"单位数字
	 * @param number
	 * @param fixed
	 * @param roundUpFlag
	 * @return
	 */
	public static String formatChineseUnits(double number, int fixed, boolean roundUpFlag){
		String formatString = "";
		try {
			// Dividing by the long literal still gives double division. 123,456,789 with fixed 2
			// is below 10^12 but at least 10^8, so it becomes 1.23456789 and "1.23亿". Zeros are
			// not trimmed, so 10^8 gives "1.00亿".
			if(Math.abs(number / 1000000000000l) >= 1.0){//10的12次方
                formatString = formatFixed(number / 1000000000000l, fixed, roundUpFlag) + "万亿";
			} else if(Math.abs(number / 100000000) >= 1.0){//10的8次方
                formatString = formatFixed(number / 100000000, fixed, roundUpFlag) + "亿";
			} else if(Math.abs(number / 10000) >= 1.0){//10的4次方
                formatString = formatFixed(number / 10000, fixed, roundUpFlag) + "万";
			} else {
                // Values under 10,000 in absolute value get only the fixed decimals, without a
                // unit.
                formatString = formatFixed(number, fixed, roundUpFlag);
            }

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return formatString;
	}

	public static String formatChineseUnitsString(String number, int fixed, boolean roundUpFlag) {
		if(!"--".equals(number)) {
			double dNumber = 0;
			try {
				// Unparseable text, empty included, is formatted as 0, e.g. "0.00" with fixed 2.
				// Only "--" passes through unchanged.
				dNumber = Double.parseDouble(number);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			number = formatChineseUnits(dNumber, fixed, roundUpFlag);
		}

		return number;
	}

	/**
	 * 格式化过大数字缩写数字
	 * @param number
	 * @return
	 */
	public static String formatLongAbbreviated(long number){
		String formatString = "";

		try {
			DecimalFormat df = new DecimalFormat("0.##");

			// The thresholds use long division, so |number| ≥ 1,000,000 picks M and ≥ 1,000 picks
			// K. "0.##" keeps up to two decimals without trailing zeros and rounds half-even:
			// 1,234,567 gives "1.23M", 1,500 gives "1.5K", 999 gives "999".
			if(Math.abs(number / 1000000) >= 1 ) {
				formatString = df.format((double)number / 1000000)  + "M";
			}else if(Math.abs(number / 1000) >= 1) {
				formatString = df.format((double)number / 1000)  + "K";
			}else {
				formatString = String.valueOf(number);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return formatString;
	}

	/**
	 * 格式化数字缩写数字
	 * @param number
	 * @return
	 */
	public static String formatLongString(String number) {
		long dNumber = 0;

		if(!"--".equals(number) && !"null".equals(number)) {
			try {
				// Text that is not a whole long, such as "1.5" or "", leaves 0 and shows as "0";
				// only "--" and "null" pass through.
				dNumber = Long.parseLong(number);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return formatLongAbbreviated(dNumber);
		}

		return number;
	}

	/**
	 * 格式化成交量
	 * @param number
	 * @return
	 */
	public static String formatVolume(double number){

		// The 万 and unit suffixes come from string resources through the application instance,
		// which must exist. Negative values always fall to the last branch, e.g. -50,000 shows as
		// a unit count.
		if(number >= 100000000.0) {
			return ArithmeticUtil.divideToScale(number,100000000.0, 2) + "亿股";
		}else if(number >= 10000.0) {
			return ArithmeticUtil.divideToScale(number,10000.0, 2) + JFApplication.getApplication().getString(R.string.vol_per_10000);
		}else{
			// Math.round rounds half up to a long: 2.5 gives 3, -2.5 gives -2.
			return Math.round(number) + JFApplication.getApplication().getString(R.string.vol_per_1);
		}
	}

	/**
	 * 格式化过大数字缩写数字
	 * @param numberStr
	 * @return
	 */
	public static String formatVolumeString(String numberStr) {
		if("--".equals(numberStr)) {
			return numberStr;
		}

		double number = 0;

		try {
			// Unparseable text, empty included, counts as 0, giving a zero unit count.
			number = Double.parseDouble(numberStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return formatVolume(number);
	}

    public static String formatDecimalString(String number) {
        double dNumber = 0;

        try {
            dNumber = Double.valueOf(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formatDecimal(dNumber);
    }
    
    
    public static String formatDecimal(double number) {
        // "0.00#" gives two to three decimals, with the default half-even rounding and the default
        // locale's separator: 1.5 gives "1.50", 1.0625 gives "1.062".
        DecimalFormat df = new DecimalFormat("0.00#");
        return df.format(number);
    }

    /**
     * 四舍五入保留指定小数位
     *
     * @param number
     * @param fixed
     * @return
     */
    public static double roundTo(double number, int fixed) {
        // new BigDecimal(double) takes the exact binary value, so halves that a double cannot
        // store exactly may round down: 2.675 with fixed 2 gives 2.67.
        BigDecimal b = new BigDecimal(number);
        return b.setScale(fixed, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

	public static String formatPercentDecimal(double number) {
		// The % pattern multiplies by 100 and keeps at most two decimals without trailing zeros:
		// 0.1234 gives "12.34%", 0.5 gives "50%".
		DecimalFormat df = new DecimalFormat("##.##%");
		return df.format(number);
	}

	/**
	 * The other names the callers use, each a form of the formatters above.
	 * Plain fixed decimals (rounded half up unless roundUpFlag is false):
	 */
	public static String formatFixed(double number, int fixed) {
		return formatFixed(number, fixed, true);
	}

	public static String formatFixed(String numberStr, int fixed, boolean roundUpFlag) {
		return formatFixedString(numberStr, fixed, roundUpFlag);
	}

	public static String formatVolume(String numberStr) {
		return formatVolumeString(numberStr);
	}

	public static String formatScale(double number, int fixed) {
		return formatFixed(number, fixed, true);
	}

	public static String formatDecimal(double number, int fixed, boolean roundUpFlag) {
		return formatFixed(number, fixed, roundUpFlag);
	}

	public static String formatPercent(double number) {
		return formatPercent(number, 2, true);
	}

	public static String formatPercent(String numberStr, int fixed, boolean roundUpFlag) {
		try {
			// Any failure, null or empty text included, shows as "--".
			return formatPercent(Double.parseDouble(numberStr), fixed, roundUpFlag);
		} catch (Exception e) {
			return "--";
		}
	}

	public static String formatByType(String numberStr, int numberType) {
		return formatStringByType(numberStr, numberType);
	}

	/**
	 * Price text; a negative fixed means no stock type is known, so the default precision is
	 * used. Empty or "--" shows as "--".
	 */
	public static String formatPriceText(String priceStr, int fixed) {
		// With a negative fixed, formatStringOrDash passes it on to formatByType as a type code,
		// which gives the default three decimals. Otherwise fixed is the decimal count.
		if (fixed < 0) {
			return formatStringOrDash(priceStr, fixed);
		}
		return formatFixedString(priceStr, fixed, true);
	}

	/**
	 * Change values beside a price, in the same precision as formatPrice; the caller adds "+".
	 */
	public static String formatChange(String changeStr, int fixed) {
		// formatPrice reads fixed as a stock type code, so the decimals come from formatByType
		// (three or four), not from fixed directly.
		return formatPrice(changeStr, fixed);
	}

	public static String formatChangeValue(double change, int fixed) {
		return formatPrice(change, fixed);
	}

	/** Signed change and signed percent (the percent from a fraction). */
	public static String formatChange(String changeStr) {
		return formatSignedString(changeStr);
	}

	public static String formatChangeValue(double change) {
		return formatSigned(change);
	}

	public static String formatChangePercent(String changePercent) {
		return formatSignedPercentString(changePercent);
	}

	/** Amounts, turnover and market values in 万/亿/万亿. */
	public static String formatChineseUnits(String number, int fixed, boolean roundUpFlag) {
		return formatChineseUnitsString(number, fixed, roundUpFlag);
	}

	public static String formatTurnover(String number, int fixed, boolean roundUpFlag) {
		return formatChineseUnitsString(number, fixed, roundUpFlag);
	}

	public static String formatAmount(String number, int fixed, boolean roundUpFlag) {
		return formatChineseUnitsString(number, fixed, roundUpFlag);
	}

	public static String formatAmount(double number, int fixed, boolean roundUpFlag) {
		return formatChineseUnits(number, fixed, roundUpFlag);
	}

	public static String formatLargeNumber(String number, int fixed, boolean roundUpFlag) {
		return formatChineseUnitsString(number, fixed, roundUpFlag);
	}

	public static String formatLargeNumber(double number, int fixed, boolean roundUpFlag) {
		return formatChineseUnits(number, fixed, roundUpFlag);
	}

	/** Deal volumes and share counts, in 股/万股/亿股. */
	public static String formatDealVolume(String numberStr) {
		return formatVolumeString(numberStr);
	}

	public static String formatShareCount(String numberStr) {
		return formatVolumeString(numberStr);
	}

	/**
	 * As formatVolume, with the 万 and 亿 values given fixed decimals.
	 */
	public static String formatVolume(double number, int fixed, boolean roundUpFlag) {
		// Unlike formatVolume(double), the 亿 and 万 values here go through formatFixed, so fixed
		// and roundUpFlag decide the decimals. For example, 123,456 with fixed 1 gives 12.3 plus
		// the 万 resource text.
		if (number >= 100000000.0) {
			return formatFixed(number / 100000000.0, fixed, roundUpFlag) + "亿股";
		} else if (number >= 10000.0) {
			return formatFixed(number / 10000.0, fixed, roundUpFlag) + JFApplication.getApplication().getString(R.string.vol_per_10000);
		} else {
			return Math.round(number) + JFApplication.getApplication().getString(R.string.vol_per_1);
		}
	}

	/**
	 * The value rounded to the precision of its quote number type (see formatByType); 0 when it
	 * does not parse.
	 */
	public static double convertUnit(String numberStr, int numberType) {
		try {
			// The value takes a round trip through text: "1.23456" with type 15 becomes "1.2346"
			// and then 1.2346. The "--" from a failed parse throws in parseDouble and yields 0.
			return Double.parseDouble(formatStringByType(numberStr, numberType));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 是否为数字
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		if(TextUtils.isEmpty(str)) {
			return false;
		}

		// Only ASCII digits match, so "-1" and "1.5" are false. Null and "" are ruled out above
		// because "[0-9]*" alone would match the empty string.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isNumeric(String str){

		if(TextUtils.isEmpty(str)) {
			return false;
		}

		// Allows one optional leading "+", then any mix of digits, "." and "E"/"e" in any order.
		// For example, "+2" and "1.5e3" pass, and "-2" fails.
		Pattern pattern = Pattern.compile("^[\\+]?[.Ee\\d]*$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}
