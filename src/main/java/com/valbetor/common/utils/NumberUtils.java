/*
 * Converts and formats numbers for arithmetic and display through static helpers that share no
 * state except the fixed default division scale. The add, sub, mul and div methods turn doubles
 * into BigDecimal through their decimal strings, while the formatDouble variants round a double to
 * a given number of decimals, each in a different direction. The String-taking formatters first
 * deal with empty, "--" or unparsable input and then delegate to their double overloads, several
 * of which end in format(double, int, boolean). formatToKM also passes that result through formatC
 * to drop trailing zeros.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

	/**
	 * 除法运算精确位数
	 */
	private static final int DEF_DIV_SCALE = 10;

	/**
	 * 描述：判断一个字符串是否为数字. 精确解析
	 * 
	 * @param str
	 * @return 如果是数字，返回true,否则返回false
	 */
	public static boolean isDouble(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Matches an optional leading sign followed by any run of digits and dots, so "-3.5", ".5"
		// and "+12" pass while "1e3" and "1,000" fail; empty input was rejected above.
		Pattern p = Pattern.compile("^[-\\+]?[.\\d]*$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 描述：判断一个字符串是否为数字. 精确解析
	 * 
	 * @param str
	 * @return 如果是数字，返回true,否则返回false
	 */
	public static boolean isPositiveDouble(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Same character check as isDouble, except that only a plus sign may lead, so "-1.5" fails
		// and "+1.5" passes.
		Pattern p = Pattern.compile("^[\\+]?[.\\d]*$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 描述：判断一个字符串是否为数字.
	 * 
	 * @param str
	 * @return 如果是数字，返回true,否则返回false
	 */
	public static boolean isInteger(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// An optional sign followed only by digits: "-42" passes, "4.2" fails.
		Pattern p = Pattern.compile("^[-\\+]?[\\d]*$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 描述：判断一个字符串是否为正整数.
	 * 
	 * @param str
	 * @return 如果是正整数，返回true,否则返回false
	 */
	public static boolean isPositiveNumber(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// matches() must cover the whole string, so only digit characters pass: "0" and "007" are
		// accepted, "-1" and "+1" are not.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 提供（相对）精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public static double add(double v1, double v2) {
		// Going through Double.toString gives the shortest decimal form of each operand, so 0.1 +
		// 0.2 is summed as 0.1 and 0.2 and returns 0.3 instead of the 0.30000000000000004 of plain
		// double addition.
		BigDecimal bd1 = new BigDecimal(Double.toString(v1));
		BigDecimal bd2 = new BigDecimal(Double.toString(v2));
		return bd1.add(bd2).doubleValue();
	}

	/**
	 * 提供（相对）精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(double v1, double v2) {
		// Same decimal-string conversion as add, so 1.0 - 0.9 returns 0.1 rather than
		// 0.09999999999999998.
		BigDecimal bd1 = new BigDecimal(Double.toString(v1));
		BigDecimal bd2 = new BigDecimal(Double.toString(v2));
		return bd1.subtract(bd2).doubleValue();
	}

	/**
	 * 提供（相对）精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static double mul(double v1, double v2) {
		// Same conversion, so 1.1 * 3 returns 3.3 rather than 3.3000000000000003.
		BigDecimal bd1 = new BigDecimal(Double.toString(v1));
		BigDecimal bd2 = new BigDecimal(Double.toString(v2));
		return bd1.multiply(bd2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到 小数点以后10位，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2) {
		// Uses DEF_DIV_SCALE, 10 decimals, so 1 / 3 returns 0.3333333333.
		return div(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// A zero divisor makes BigDecimal.divide throw ArithmeticException; with scale 2 and
		// ROUND_HALF_UP, 2 / 3 gives 0.67.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供（相对）精确的格式化，四舍五入。
	 * 
	 * @param v
	 *            double值
	 * @param roundUp
	 *            保留小数位数
	 * @return 格式化后的double
	 */
	public static double formatDouble(double v, int roundUp) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
		// below, rounds to 2.67 at scale 2 rather than 2.68.
		BigDecimal bd = new BigDecimal(v);
		return bd.setScale(roundUp, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供（相对）精确的格式化，大于2位小数时，按指定位数向远离零的方向进位
	 * 
	 * @param v
	 *            double值
	 * @param roundUp
	 *            保留小数位数
	 * @return 格式化后的double
	 */
	public static double formatDouble2(double v, int roundUp) {
		// The decimal string decides an early exit: when v has no more than two fraction digits
		// and no more than roundUp of them, it is returned unchanged, so 1.1 with roundUp 2 stays
		// 1.1 instead of reaching ROUND_UP on its exact binary value 1.1000000000000000888, which
		// would give 1.11.
		String[] valueStrings = String.valueOf(v).split("\\.");
		if(valueStrings.length >1){
			if(valueStrings[1].length()<=2 && valueStrings[1].length()<=roundUp){
				return v;
			}
		}
		// Otherwise rounds away from zero on the exact value: 1.231 with roundUp 2 gives 1.24, and
		// -1.231 gives -1.24.
		BigDecimal bd = new BigDecimal(v);
		return bd.setScale(roundUp, BigDecimal.ROUND_UP).doubleValue();
	}

	/**
	 * 提供（相对）精确的格式化，大于2位小数时，按指定位数直接舍去
	 *
	 * @param v
	 *            double值
	 * @param roundUp
	 *            保留小数位数
	 * @return 格式化后的double
	 */
	public static double formatDouble3(double v, int roundUp) {
		// Same early exit as formatDouble2; here it keeps 0.29 with roundUp 2 from truncating to
		// 0.28, because its exact binary value is 0.28999999999999998.
		String[] valueStrings = String.valueOf(v).split("\\.");
		if(valueStrings.length >1){
			if(valueStrings[1].length()<=2 && valueStrings[1].length()<=roundUp){
				return v;
			}
		}
		// Otherwise truncates toward zero: 1.239 with roundUp 2 gives 1.23.
		BigDecimal bd = new BigDecimal(v);
		return bd.setScale(roundUp, BigDecimal.ROUND_DOWN).doubleValue();
	}

	/**
	 * 提供（相对）精确的格式化，按指定位数向远离零的方向进位
	 * 
	 * @param v
	 *            float值
	 * @param roundUp
	 *            保留小数位数
	 * @return 格式化后的float
	 */
	public static float formatDouble4(float v, int roundUp) {
		// Float.toString supplies the short decimal form, so 1.231f with roundUp 2 rounds up to
		// 1.24 and 1.2f stays 1.2.
		BigDecimal bd = new BigDecimal(Float.toString(v));
		return bd.setScale(roundUp, BigDecimal.ROUND_UP).floatValue();
	}

	/**
	 * 提供（相对）精确的格式化，向正无穷方向舍入。
	 * @param v
	 *            double值
	 * @param roundUp
	 *            取几位小数
	 * @return 格式化后的double
	 */
	public static double formatDouble5(double v, int roundUp) {
		// Rounds toward positive infinity on the exact binary value: 1.231 at scale 2 gives 1.24,
		// and -1.239 gives -1.23.
		BigDecimal bd = new BigDecimal(v);
		return bd.setScale(roundUp, BigDecimal.ROUND_CEILING).doubleValue();
	}

	/**
	 * 把字符串转成long型
	 * 
	 * @param str
	 * @return
	 */
	public static long formatLong(String str) {
		// Any parse failure, including null, a blank string or a decimal such as "1.5", returns 0.
		try {
			return Long.valueOf(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/*
	 * 格式化成K/M单位，最多保留两位小数
	 */
	public static String formatTur(long count) {
		try {
			DecimalFormat df = new DecimalFormat("0.##");
			// Integer division by 1000000 picks the unit before the fractional division, and
			// Math.abs lets negative values use the same thresholds: 1234567 gives "1.23M", -2500
			// gives "-2.5K" and 999 gives "999".
			if (Math.abs(count / 1000000) >= 1) {
				return df.format(count / 1000000.0) + "M";
			} else {
				if (Math.abs(count / 1000) >= 1) {
					return df.format(count / 1000.0) + "K";
				} else {
					return String.valueOf(count);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * 格式化成K/M单位，最多保留两位小数
	 */
	public static String formatTur(String count) {
		// Empty input shows "--", while an unparsable string is counted as 0 and shown as "0".
		if (JFUtils.isEmpty(count)) {
			return "--";
		}

		long countL = 0;
		try {
			countL = Long.parseLong(count);
		} catch (NumberFormatException e) {
			countL = 0;
			e.printStackTrace();
		}

		return formatTur(countL);
	}

	/**
	 * 大于3位数添加逗号，保留两位小数
	 * 
	 * @param count
	 *            double
	 */
	public static String addCommas(double count) {
		try {
			// Builds a default-locale DecimalFormat with exactly two fraction digits and grouping,
			// so 1234.5 gives "1,234.50" in a locale that groups with commas and uses a dot for
			// decimals.
			DecimalFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(2);
			format.setMinimumFractionDigits(2);
			format.setGroupingUsed(true);
			return format.format(count);
		} catch (Exception e) {
			e.printStackTrace();
			return count + "";
		}
	}

	/**
	 * 大于3位数添加逗号，保留三位小数
	 *
	 * @param count
	 *            double
	 */
	public static String addCommas2(double count) {
		try {
			// Same as addCommas(double) but with exactly three fraction digits: 1234.5 gives
			// "1,234.500" in such locales.
			DecimalFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(3);
			format.setMinimumFractionDigits(3);
			format.setGroupingUsed(true);
			return format.format(count);
		} catch (Exception e) {
			e.printStackTrace();
			return count + "";
		}
	}

	public static String addCommas(String count) {
		if (TextUtils.isEmpty(count)) {
			return "--";
		}
		double countD = JFUtils.parseDouble(count);
		// Values below 1000 skip the pattern and use String.valueOf, so 12.5 shows as "12.5" and
		// 12 as "12.0"; from 1000 up, "###,###.00" turns 1234.5 into "1,234.50".
		if (countD < 1000) {
			return String.valueOf(countD);
		}
		DecimalFormat df = new DecimalFormat("###,###.00");
		return df.format(countD);
	}

	public static String addCommas(int countD) {
		// Below 1000, which includes every negative value, the plain number is returned; 1234567
		// becomes "1,234,567".
		if (countD < 1000) {
			return String.valueOf(countD);
		}
		DecimalFormat df = new DecimalFormat("###,###");
		return df.format(countD);
	}

	/**
	 * 按当前语言环境添加分组分隔符
	 */
	public static String big(double count) {
		String result = String.valueOf(count);
		try {
			// Uses a default-locale NumberFormat, which keeps at most three fraction digits by
			// default; on failure the String.valueOf form set above is returned.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(true);
			result = nf.format(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 数字格式化为百分比，最多两位小数
	 */
	public static String percentFormat(double count) {
		// The % in the pattern multiplies by 100: 0.5 gives "50%" and 0.1234 gives "12.34%".
		DecimalFormat df = new DecimalFormat("##.##%");
		return df.format(count);
	}

	/**
	 * 资产格式化，至少两位、最多三位小数
	 */
	public static String formatAsset(double count) {
		// For example, 1.5 gives "1.50", 1.2346 gives "1.235" and 0.5 gives "0.50", because the
		// leading 0 forces an integer digit.
		DecimalFormat df = new DecimalFormat("0.00#");
		return df.format(count);
	}

	/**
	 * 资产格式化，至少两位、最多三位小数，无法解析时按0处理
	 */
	public static String formatAsset(String count) {
		double countD;
		try {
			// A null or unparsable string lands in the catch and formats as "0.00".
			countD = Double.valueOf(count);
		} catch (Exception e) {
			e.printStackTrace();
			countD = 0;
		}
		return formatAsset(countD);
	}

	/**
	 * 资产格式化，带千分位，至少两位、最多三位小数
	 */
	public static String formatAsset2(double count) {
		// For example, 1234567.5 gives "1,234,567.50" with the default locale's grouping
		// separator.
		DecimalFormat df = new DecimalFormat("###,###,###,##0.00#");
		return df.format(count);
	}

	/**
	 * 资产格式化，带千分位，至少两位、最多三位小数，无法解析时按0处理
	 */
	public static String formatAsset2(String count) {
		double countD;
		try {
			countD = Double.valueOf(count);
		} catch (Exception e) {
			e.printStackTrace();
			countD = 0;
		}
		return formatAsset2(countD);
	}

	public static String formatToKM(double count, int scale, boolean isRoundup) {
		try {
			// Chooses M from one million and K from one thousand by magnitude, formats the scaled
			// value with format, then strips zeros with formatC: 1500000 at scale 2 becomes
			// "1.50", then "1.5M", and 2000000 gives "2M".
			if (Math.abs(count / 1000000) >= 1) {
				return formatC(format(count / 1000000, scale, isRoundup)) + "M";
			} else {
				if (Math.abs(count / 1000) >= 1) {
					return formatC(format(count / 1000, scale, isRoundup)) + "K";
				} else {
					// Below 1000 the cast truncates toward zero and ignores scale: 999.9 gives
					// "999".
					return (int) count + "";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String formatToChinese(Context mContext, double count, int scale,
							  boolean isRoundup) {
		try {
			// Each magnitude step (10^12, 10^8, 10^4) has its own try, and the first match returns
			// with its string resource appended; trailing zeros are kept, so 150000000 at scale 2
			// gives "1.50" followed by R.string.yi.
			if (Math.abs(count / 1000000000000L) >= 1) {
				return format(count / 1000000000000L, scale, isRoundup)
						+ mContext.getString(R.string.wanyi);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		try {
			if (Math.abs(count / 100000000) >= 1) {
				return format(count / 100000000, scale, isRoundup)
						+ mContext.getString(R.string.yi);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		try {
			if (Math.abs(count / 10000) >= 1) {
				return format(count / 10000, scale, isRoundup)
						+ mContext.getString(R.string.wan);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		try {
			// Below 10^4 the number is formatted with no suffix.
			return format(count, scale, isRoundup);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String formatToChinese(Context mContext, String count,
			int scale, boolean isRoundup) {

		// "--" passes through unchanged; an unparsable string is formatted as 0, e.g. "0.00" at
		// scale 2.
		if (JFUtils.isEmpty(count) || TextUtils.equals("--", count)) {
			return "--";
		}

		double countD = 0;
		try {
			countD = Double.parseDouble(count);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			countD = 0;
		}

		return formatToChinese(mContext, countD, scale, isRoundup);
	}

	/**
	 * 取double值格式化后的字符串
	 * 
	 * @param v
	 *            double值
	 * @param scale
	 *            精确几位小数
	 * @param roundUp
	 *            是否四射五入
	 * @return 格式化后的字符串
	 */
	public static String format(double v, int scale, boolean roundUp) {
		try {
			DecimalFormat st = new DecimalFormat();
			// A negative scale is clamped to 0, and both fraction-digit limits equal scale, so the
			// output has exactly that many decimals and no grouping.
			scale = scale < 0 ? 0 : scale;
			st.setMaximumFractionDigits(scale);
			st.setMinimumFractionDigits(scale);
			st.setGroupingUsed(false);
			// HALF_UP turns 1.236 into "1.24" at scale 2; FLOOR rounds toward negative infinity,
			// so 1.239 gives "1.23" and -1.231 gives "-1.24".
			if (roundUp) {
				st.setRoundingMode(RoundingMode.HALF_UP);
			} else {
				st.setRoundingMode(RoundingMode.FLOOR);
			}
			return st.format(v);
		} catch (Exception e) {
			e.printStackTrace();
			return v + "";
		}
	}

	public static String format(String v, int scale, boolean isRoundUp) {
		// Unlike formatToChinese, an unparsable string here yields "--" rather than being treated
		// as 0.
		if (JFUtils.isEmpty(v) || TextUtils.equals(v, "--")) {
			return "--";
		}
		double v1 = 0;
		try {
			v1 = Double.parseDouble(v);
		} catch (Exception e) {
			e.printStackTrace();
			return "--";
		}
		return format(v1, scale, isRoundUp);
	}

	/**
	 * 数字格式化为百分比 带%
	 */
	public static String formatPercent(double count, int scale, boolean roundUp) {
		// Scales the fraction to percent before formatting: 0.1234 at scale 2 gives "12.34%".
		return format(count * 100, scale, roundUp) + "%";
	}

	/**
	 * 数字格式化为百分比 带%
	 */
	public static String formatPercent(String count, int scale, boolean roundUp) {
		return formatPercent(count, scale, roundUp, true);
	}

	/**
	 * 数字格式化为百分比 带%
	 */
	public static String formatPercent(String count, int scale, boolean roundUp, boolean multi) {
		if (JFUtils.isEmpty(count) || TextUtils.equals(count, "--")) {
			return "--";
		}
		double countD = JFUtils.parseDouble(count);
		// With multi false the string is taken as a percentage already, so "12.5" at scale 1 gives
		// "12.5%"; with multi true it gives "1250.0%".
		return format(countD * (multi ? 100 : 1), scale, roundUp)
				+ "%";
	}

	/*
	 * 格式化成带加减号的字符串 正数加+ 负数加-
	 */
	public static String formatWithSign(double v) {
		// Only positive values get an explicit "+", and negatives carry the minus from format; a
		// small negative such as -0.0001 rounds to "-0.000", which the check below rewrites as
		// "0.000".
		String result = (v > 0 ? "+" : "") + format(v, 3, true);
		if (TextUtils.equals("-0.000", result)) {
			result = "0.000";
		}
		return result;
	}

	/*
	 * 格式化成带加减号的字符串 正数加+ 负数加-
	 */
	public static String formatPercentWithSign(double v) {
		// Same sign handling for percentages at two decimals: 0.0123 gives "+1.23%", and -0.00001
		// gives "-0.00%", which is rewritten to "0.00%".
		String result = (v > 0 ? "+" : "") + formatPercent(v, 2, true);
		if (TextUtils.equals("-0.00%", result)) {
			result = "0.00%";
		}
		return result;
	}

	/*
	 * 格式化成带加减号的字符串 正数加+ 负数加-
	 */
	public static String formatPercentWithSign(String v) {
		double v1 = 0;
		try {
			// Input that fails to parse returns an empty string; only NumberFormatException is
			// caught.
			v1 = Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return "";
		}
		return formatPercentWithSign(v1);
	}

	/*
	 * 格式化成带加减号的字符串 正数加+ 负数加-
	 */
	public static String formatWithSign(String v) {
		double v1 = 0;
		// Same parse handling as formatPercentWithSign(String): a NumberFormatException yields an
		// empty string.
		try {
			v1 = Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return "";
		}
		return formatWithSign(v1);
	}

	private static String formatC(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// Drops trailing zeros from a fixed-decimal string: "3.00" becomes "3", "3.50" becomes
		// "3.5" and "3.45" is kept; the contains(".") check keeps integer strings such as "120"
		// from losing a zero.
		if (str.endsWith(".00")) {
			return str.substring(0, str.length() - 3);
		} else {
			if (str.contains(".")) {
				if (str.endsWith("0")) {
					String s = str.substring(0, str.length() - 1);
					return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
				}
			}
		}
		return str;
	}

	public static Integer formatDecimalStringToInt(String number){
		// Parses as a double and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3;
		// parse exceptions propagate to the caller.
		Double d = Double.parseDouble(number);
		return d.intValue();
	}

	// 测试JAVA的数字格式化功能
	private void test() {
		// Prints sample DecimalFormat patterns to standard output; each trailing comment records
		// the printed result.
		double pi = 3.1415927; // 圆周率
		long c = 299792458; // 光速

		// 取一位整数
		System.out.println(new DecimalFormat("0").format(pi)); // 3

		// 取一位整数和两位小数
		System.out.println(new DecimalFormat("0.00").format(pi)); // 3.14

		// 取两位整数和三位小数，整数不足部分以0填补。
		System.out.println(new DecimalFormat("00.000").format(pi)); // 03.142

		// 取所有整数部分
		System.out.println(new DecimalFormat("#").format(pi)); // 3

		// 以百分比方式计数，并取两位小数
		System.out.println(new DecimalFormat("#.##%").format(pi)); // 314.16%

		// 显示为科学计数法，并取五位小数
		System.out.println(new DecimalFormat("#.#####E0").format(c)); // 2.99792E8

		// 显示为两位整数的科学计数法，并取四位小数
		System.out.println(new DecimalFormat("00.####E0").format(c)); // 29.9792E7

		// 每三位以逗号进行分隔。
		System.out.println(new DecimalFormat(",###").format(c)); // 299,792,458

		// 将格式嵌入文本
		System.out.println(new DecimalFormat("光速大小为每秒,###米。").format(c));
		// 光速大小为每秒299,792,458米。
	}

}
