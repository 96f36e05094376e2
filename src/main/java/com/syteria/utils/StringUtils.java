package com.syteria.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Common <code>String</code> manipulation routines.
 * </p>
 * 
 * <ul>
 *  <li>
 *   {@link #isNotEmpty} checks if a String contains any character
 *  </li>
 *  <li>
 *   {@link #isShouldHideInput} checks if a touch outside a view should hide input
 *  </li>
 * </ul>
 * 
 * <p>
 * #ThreadSafe#
 * </p>
 */
public final class StringUtils {

    public static final String EMPTY = "";

    // Empty checks
    // -----------------------------------------------------------------------
    /**
     * <p>
     * Checks if a String is empty (<code>""</code>) or <code>null</code>.
     * </p>
     * 
     * <pre>
     *         isEmpty(null)      = true
     *         isEmpty(&quot;&quot;)        = true
     *         isEmpty(&quot; &quot;)       = false
     *         isEmpty(&quot;bob&quot;)     = false
     *         isEmpty(&quot;  bob  &quot;) = false
     * </pre>
     * <p>
     * It does not trim the String.
     * </p>
     *
     * @param aString the String to check, may be null
     *
     * 
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(String aString) {
        if (aString == null) {
            return true;
        }
        return aString.length() == 0;
    }

    /**
	 * 两串整数相除（用于计算胜率）
	 * 
	 * @param a
	 * @param b
	 * @param scale
	 *            保留小数位数
	 * @return
	 */
	public static double div(int a, int b, int scale) {
		// Zero is allowed; negative scales are rejected before any division.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(TypeConverUtils.convertToString(a, "0"));
		BigDecimal b2 = new BigDecimal(TypeConverUtils.convertToString(b, "0"));
		// Rounds half up to scale places, so div(1, 8, 2) = 0.13 and div(2, 3, 2) = 0.67. A zero
		// divisor makes BigDecimal.divide throw ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
    
    /**
	 * 数值（可带末尾%）是否为0
	 * 
	 * @param str
	 * @return
	 */
	public static boolean getValueWithoutMark(String str) {
		// Only the last character is dropped, so the percent sign must end the string: "0.00%"
		// gives true, "12%" gives false. Null input throws NullPointerException and non-numeric
		// text throws NumberFormatException.
		if (str.contains("%")) {
			String str_one = str.substring(0, str.length() - 1);
			if (Float.valueOf(str_one) == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			float value = Float.valueOf(str);
			if (value == 0) {
				return true;
			} else {
				return false;
			}
		}
	}
    
    /**
     * <p>
     * Checks if a String is empty (<code>""</code>) or <code>null</code>.
     * </p>
     * 
     * <pre>
     *         isEmptyOrNull(null)      = true
     *         isEmptyOrNull(&quot;&quot;)        = true
     *         isEmptyOrNull(&quot; &quot;)       = false
     *         isEmptyOrNull(&quot;bob&quot;)     = false
     *         isEmptyOrNull(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param aString the String to check, may be null
     *
     * 
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmptyOrNull(String aString) {
        if (aString == null || aString.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * <p>
     * Checks if a String is not empty ("") and not null.
     * </p>
     * 
     * <pre>
     *         isNotEmpty(null)      = false
     *         isNotEmpty(&quot;&quot;)        = false
     *         isNotEmpty(&quot; &quot;)       = true
     *         isNotEmpty(&quot;bob&quot;)     = true
     *         isNotEmpty(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param aString the String to check, may be null
     *
     * 
     * @return <code>true</code> if the String is not empty and not null
     */
    public static boolean isNotEmpty(String aString)
    {
        return !isEmpty(aString);
    }
    
    /**
     * check if a view should hide input
     * 
     *
     * @param view the view to check
     *
     * @param event the MotionEvent
     *
     * 
     * @return <code>true</code> if the view should hide input
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        // Only EditText, RelativeLayout and LinearLayout are tested. Any other view, or null,
        // never asks to hide input.
        if (view != null && (view instanceof EditText || view instanceof RelativeLayout || view instanceof LinearLayout)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds come from getLocationInWindow, so the event coordinates must be
            // window-relative too. Comparisons are strict, so a touch exactly on an edge counts as
            // outside and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    
    public static SpannableStringBuilder setDifferentColorText(String main, int color, int color2){
    	
    	// The colon itself takes the first color. For "Rate:5%" the colon is at 4, so "Rate:" gets
    	// color and "5%" gets color2.
    	int whereColon = main.indexOf(":") + 1;
    	SpannableStringBuilder style=new SpannableStringBuilder(main);  
    	//设置部分文字颜色
    	ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);  
    	ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color2);  
    	style.setSpan(foregroundColorSpan1, 0, whereColon, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
    	style.setSpan(foregroundColorSpan2, whereColon, main.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);  
    	return style;
    }
    
    public static SpannableStringBuilder setDifferentColorText(String main, String key, int color, int color2){
    	
    	// Adding 1 puts only the first character of key in the first color, whatever the key's
    	// length.
    	int whereComma = main.indexOf(key) + 1;
    	
    	SpannableStringBuilder style=new SpannableStringBuilder(main);  
    	// 设置部分文字颜色
    	ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);
    	ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color2);
    	
    	// whereComma 为 0 表示未找到 key
    	if (whereComma > 0) {
    		style.setSpan(foregroundColorSpan1, 0, whereComma, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		style.setSpan(foregroundColorSpan2, whereComma, main.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    	}else {
    		style.setSpan(foregroundColorSpan1, 0, main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    		
    	return style;
    }
    
    public static String setHistoricalRealizableTime(String time, boolean show_year){
    	// Expects a string starting with yyyyMMdd. With the year it turns the first six characters
    	// into yyyy-MM; without it, it gives MM- plus everything from index 6. Inputs shorter than
    	// six characters throw StringIndexOutOfBoundsException.
    	time = show_year ? time.substring(0, 4) + "-" + time.substring(4, 6) : time.substring(4, 6) + "-" + time.substring(6, time.length());
    	return time;
    }
    
    public static String[] stringToArray(String string, String seperator)
    {
    	// The separator is a regular expression, so "." or "|" must be escaped. Trailing empty
    	// fields are dropped.
    	String[] arrayStrings = string.split(seperator);
    	return arrayStrings;
    }
    
    
	/**
	 * <p>
	 * Gets the substring after the first occurrence of a separator.
	 * The separator is not returned.
	 * </p>
	 * 
	 * <p>
	 * A <code>null</code> string input will return <code>null</code>.
	 * An empty ("") string input will return the empty string.
	 * A <code>null</code> separator will return the empty string if the
	 * input string is not <code>null</code>.
	 * </p>
	 * 
	 * <p>
	 * If nothing is found, the empty string is returned.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.substringAfter(null, *)      = null
	 * StringUtils.substringAfter("", *)        = ""
	 * StringUtils.substringAfter(*, null)      = ""
	 * StringUtils.substringAfter("abc", "a")   = "bc"
	 * StringUtils.substringAfter("abcba", "b") = "cba"
	 * StringUtils.substringAfter("abc", "c")   = ""
	 * StringUtils.substringAfter("abc", "d")   = ""
	 * StringUtils.substringAfter("abc", "")    = "abc"
	 * </pre>
	 * 
	 * @param str the String to get a substring from, may be null
	 * @param separator the String to search for, may be null
	 * @return the substring after the first occurrence of the separator,
	 *  <code>null</code> if null String input
	 */
	public static String substringAfter(String str, String separator) {
		if (isEmpty(str)) {
			return str;
		}
		if (separator == null) {
			return "";
		}
		int pos = str.indexOf(separator);
		if (pos == -1) {
			return "";
		}
		return str.substring(pos + separator.length());
	}
    
	/**
	 * <p>Gets the substring after the last occurrence of a separator.
	 * The separator is not returned.</p>
	 *
	 * <p>A <code>null</code> string input will return <code>null</code>.
	 * An empty ("") string input will return the empty string.
	 * An empty or <code>null</code> separator will return the empty string if
	 * the input string is not <code>null</code>.</p>
	 *
	 * <p>If nothing is found, the empty string is returned.</p>
	 *
	 * <pre>
	 * StringUtils.substringAfterLast(null, *)      = null
	 * StringUtils.substringAfterLast("", *)        = ""
	 * StringUtils.substringAfterLast(*, "")        = ""
	 * StringUtils.substringAfterLast(*, null)      = ""
	 * StringUtils.substringAfterLast("abc", "a")   = "bc"
	 * StringUtils.substringAfterLast("abcba", "b") = "a"
	 * StringUtils.substringAfterLast("abc", "c")   = ""
	 * StringUtils.substringAfterLast("a", "a")     = ""
	 * StringUtils.substringAfterLast("a", "z")     = ""
	 * </pre>
	 *
	 * @param str  the String to get a substring from, may be null
	 * @param separator  the String to search for, may be null
	 * @return the substring after the last occurrence of the separator,
	 *  <code>null</code> if null String input
	 */
	public static String substringAfterLast(String str, String separator) {
		if (isEmpty(str)) {
			return str;
		}
		if (isEmpty(separator)) {
			return "";
		}
		int pos = str.lastIndexOf(separator);
		if (pos == -1 || pos == (str.length() - separator.length())) {
			return "";
		}
		return str.substring(pos + separator.length());
	}
    
	/**
	 * <p>Gets the substring before the first occurrence of a separator.
	 * The separator is not returned.</p>
	 *
	 * <p>A <code>null</code> string input will return <code>null</code>.
	 * An empty ("") string input will return the empty string.
	 * A <code>null</code> separator will return the input string.</p>
	 *
	 * <p>If nothing is found, the string input is returned.</p>
	 *
	 * <pre>
	 * StringUtils.substringBefore(null, *)      = null
	 * StringUtils.substringBefore("", *)        = ""
	 * StringUtils.substringBefore("abc", "a")   = ""
	 * StringUtils.substringBefore("abcba", "b") = "a"
	 * StringUtils.substringBefore("abc", "c")   = "ab"
	 * StringUtils.substringBefore("abc", "d")   = "abc"
	 * StringUtils.substringBefore("abc", "")    = ""
	 * StringUtils.substringBefore("abc", null)  = "abc"
	 * </pre>
	 *
	 * @param str  the String to get a substring from, may be null
	 * @param separator  the String to search for, may be null
	 * @return the substring before the first occurrence of the separator,
	 *  <code>null</code> if null String input
	 */
	public static String substringBefore(String str, String separator) {
		if (isEmpty(str) || separator == null) {
			return str;
		}
		if (separator.length() == 0) {
			return "";
		}
		int pos = str.indexOf(separator);
		if (pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}
    
	/**
	 * <p>Gets the substring before the last occurrence of a separator.
	 * The separator is not returned.</p>
	 *
	 * <p>A <code>null</code> string input will return <code>null</code>.
	 * An empty ("") string input will return the empty string.
	 * An empty or <code>null</code> separator will return the input string.</p>
	 *
	 * <p>If nothing is found, the string input is returned.</p>
	 *
	 * <pre>
	 * StringUtils.substringBeforeLast(null, *)      = null
	 * StringUtils.substringBeforeLast("", *)        = ""
	 * StringUtils.substringBeforeLast("abcba", "b") = "abc"
	 * StringUtils.substringBeforeLast("abc", "c")   = "ab"
	 * StringUtils.substringBeforeLast("a", "a")     = ""
	 * StringUtils.substringBeforeLast("a", "z")     = "a"
	 * StringUtils.substringBeforeLast("a", null)    = "a"
	 * StringUtils.substringBeforeLast("a", "")      = "a"
	 * </pre>
	 *
	 * @param str  the String to get a substring from, may be null
	 * @param separator  the String to search for, may be null
	 * @return the substring before the last occurrence of the separator,
	 *  <code>null</code> if null String input
	 */
	public static String substringBeforeLast(String str, String separator) {
		if (isEmpty(str) || isEmpty(separator)) {
			return str;
		}
		int pos = str.lastIndexOf(separator);
		if (pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}

	/**
     * 过滤掉字符串中的所有空格符号（包括：空格、Tab、回车、换行 等等）
     *
     * @param str
     *
     * 
     * @return 过滤后的文本
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s already covers tab, carriage return and newline, and the empty matches of \s*
            // replace nothing. Null input gives "" rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * <p>Trims the String and replaces each remaining space with an underscore.</p>
     *
     * @param str  the String to convert, must not be null
     *
     * 
     * @return the trimmed string with spaces replaced by <code>_</code>
     */
    public static String noSpace(String str) {
        // Only the ASCII space is replaced. trim removes leading and trailing characters up to
        // U+0020, but tabs inside the string stay.
        return str.trim().replace(" ", "_");
    }

    /**
     * 半角字符转换成全角
     * @param QJstr
     * @return
     */
    public static String ToSBC(String QJstr) {
        char[] c = QJstr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') { /* 半角空格 */
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\u007f') { /* 其他半角字符 */
                // Printable ASCII is shifted by 65248 (0xFEE0) into the fullwidth block, so 'A'
                // (65) becomes 65313 (U+FF21). The space has no counterpart there, hence the
                // separate mapping to U+3000.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 生成长度为length的随机字符串（字母部分不含l、o），至少包含两个数字
     * @param number 为true表示数字类型，为false表示数字、字母混合型
     * @param length 生成随机字符串的长度
     *
     * @return
     */
    public static String createRandom(boolean number, int length){
        String seed = "";
        if(number){
            seed = "1234567890";
        }else{
            seed = "1234567890" + "abcdefghijkmnpqrstuvwxyz";
        }
        char[] chars = seed.toCharArray();
        String password;

        boolean havaBran;
        // The whole string is regenerated until it holds at least two digits, so length must be 2
        // or more or the loop never ends. When number is true and length is at least 2, the first
        // pass always succeeds.
        do {
            havaBran = true;
            password = "";

            int numberCount = 0;
            for (int i = 0; i < length; i++) {
                // Math.random() is below 1.0, so the floored index stays below chars.length.
                double rnd = Math.random() * chars.length;
                password += chars[(int) Math.floor(rnd)];

                if('0'<=password.charAt(i) && password.charAt(i)<='9')
                    numberCount ++;
            }
            if(numberCount>=2){
                havaBran=false;
            }
        }while(havaBran);

        return password;
    }

    /**
     * find URL in a string
     * @return
     */
    public static String replaceURL(String orginalString){
        Pattern pattern = Pattern.compile("[a-zA-Z]+://[^\\s]*");
        Matcher matcher = pattern.matcher(orginalString);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }
}
