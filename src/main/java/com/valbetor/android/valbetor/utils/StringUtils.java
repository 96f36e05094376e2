/*
 * Provides static string helpers for display. The core is a width measure in which CJK ideographs,
 * general punctuation and width forms count two and other characters count one, with width-based
 * cutting and ellipsizing built on it. The class also strips emoji by regex, removes blank lines,
 * parses numbers with fallbacks, masks 11-character phone numbers and checks characters against
 * printable ASCII. getDisplayWidth, substringByWidth and ellipsize all rely on isCjkChar, so
 * changing that rule changes all three together.
 */
package com.valbetor.android.valbetor.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The surrogate-pair ranges cover U+1F000 to U+1F7FF, and the last range covers U+2600 to
     * U+27FF; emoji outside these ranges stay in the text.
     */
    private final static Pattern EMOJI_PATTERN = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

    private StringUtils() {

    }

    /**
     * Besides CJK ideographs, this counts general punctuation such as "…" and curly quotes, and
     * halfwidth/fullwidth forms, so those also take width 2.
     */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    /**
     * Null or "" gives 0, and "ab中" gives 1 + 1 + 2 = 4. Each char is counted alone, so a
     * surrogate pair counts 2.
     */
    public static int getDisplayWidth(CharSequence str) {
        int count = 0;

        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (isCjkChar(str.charAt(i))) count += 2;
                else count += 1;
            }
        }

        return count;
    }

    /**
     * 按显示宽度截取，中文字符占两个宽度
     * @param m
     * @param strat 起始宽度位置
     * @param len 结束宽度位置（不含）
     * @return
     */
    public static String substringByWidth(String m, int strat, int len) {
        // Builds one list entry per unit of display width. A CJK character becomes an empty
        // placeholder followed by the character, and any other character becomes one entry: "ab中文"
        // gives [a, b, "", 中, "", 文].
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < m.length(); i++) {
            String s1 = "", s2 = "";
            String[] result = new String[2];
            char a = m.charAt(i);
            // Non-CJK characters are taken two at a time only as a batch. When the next char is
            // CJK, i is moved back so that char is handled on the next pass.
            if (!isCjkChar(a) && i != m.length() - 1) {
                i++;
                if (i < m.length()) {
                    char b = m.charAt(i);
                    if (!isCjkChar(b)) {
                        s1 = "" + a;
                        s2 = "" + b;
                        result[0] = s1;
                        result[1] = s2;
                    } else {
                        result[0] = null;
                        result[1] = "" + a;
                        i--;
                    }
                }
            } else {
                result[0] = isCjkChar(a) ? "" : null;
                result[1] = "" + a;
            }
            if (result[0] != null) list.add(result[0]);
            list.add(result[1]);
        }
        // Entries from strat up to len, exclusive, are joined with the placeholders skipped. A CJK
        // character sits in the second of its two slots, so for "ab中文" the range 0 to 3 gives
        // "ab", 0 to 4 gives "ab中" and 3 to 6 gives "中文".
        for (int j = 0; j < list.size(); j++) {
            if (j >= strat && j < len) {
                String s = list.get(j);
                if (!"".equalsIgnoreCase(s))
                    sb.append(s);
            }
        }
        return sb.toString();
    }



    /**
     * 去除表句中的Emoji表情
     */
    public static CharSequence removeEmoji(CharSequence cs) {
        // Null and "" both give "", so this method never returns null.
        return TextUtils.isEmpty(cs) ? "" : EMOJI_PATTERN.matcher(cs).replaceAll("");
    }

    /** OmitPos 省略号位置
     *  超过长度将其省略
    */
    public enum OmitPos {
        /** 省略头部*/
        HEAD,
        /** 省略中间*/
        MIDDLE,
        /** 省略尾部*/
        END
    }

    /**
     *
     * 超过长度将其省略
     * @param name 文本
     * @param postion 省略号的位置
     * @return
     */
    public static String ellipsize(String name, int length, StringUtils.OmitPos postion) {

        // Spaces are trimmed before measuring. A null name stays null and is returned unchanged,
        // but a null postion throws NullPointerException at the switch.
        name = name != null ? name.trim() : name;

        switch (postion) {
            case HEAD:
                // HEAD keeps the last length width units, so "abcdefgh" with 4 gives "…efgh",
                // while END keeps the first length units. isCjkChar counts the added "…" as width
                // 2, so results measure wider than length.
                if (exceedsWidth(name, length)) {
                    name = "\u2026" + StringUtils.substringByWidth(name, StringUtils.getDisplayWidth(name) - length, StringUtils.getDisplayWidth(name));
                }
                break;
            case END:
                if (exceedsWidth(name, length)) {
                    name = StringUtils.substringByWidth(name, 0, length) + "\u2026";
                }
                break;
            case MIDDLE:

                if (exceedsWidth(name, length)) {
                    // MIDDLE keeps length / 2 units, rounded down, from each end: "abcdefgh" with
                    // 5 gives "ab…gh".
                    name = StringUtils.substringByWidth(name, 0, length / 2) + "\u2026" +
                            StringUtils.substringByWidth(name, StringUtils.getDisplayWidth(name) - length / 2, StringUtils.getDisplayWidth(name));
                }
                break;
        }

        return name;
    }

    /**过滤资讯内容 压缩空行*/
    public static String compressBlankLines(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Two or more consecutive "\n" become one, so blank lines vanish entirely: "a\n\n\nb"
            // gives "a\nb". "\r\n" breaks are not matched, and null and "" come back unchanged.
            content = content.trim().replaceAll("\n{2,}", "\n");
        }
        return content;
    }

    /**
     * Null never counts as exceeding, which lets ellipsize return a null name untouched.
     */
    private static boolean exceedsWidth(String str, int length) {
        return str != null && StringUtils.getDisplayWidth(str) > length;
    }

    /** 空字符串*/
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**字符串转换成Double*/
    public static double toDoubleOrZero(String str) {
        return parseDoubleOr(str, 0);
    }

    public static double toDoubleOrMinValue(String str) {
        // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative
        // one.
        return parseDoubleOr(str, Double.MIN_VALUE);
    }

    /**
     * Null or unparsable text returns defaultVal. Double.valueOf accepts surrounding whitespace
     * and forms such as "NaN" and "1e3".
     */
    public static double parseDoubleOr(String number, double defaultVal) {
        try {
            if (number != null) {
                defaultVal = Double.valueOf(number);
            }
        } catch (NumberFormatException e) {
        }

        return defaultVal;
    }

    /**
     * Long.valueOf rejects decimals and overflow, so "1.5" or a 20-digit number gives defaultVal.
     */
    public static long parseLongOr(String number, long defaultVal) {
        try {
            if (number != null) {
                defaultVal = Long.valueOf(number);
            }
        } catch (NumberFormatException e) {
        }

        return defaultVal;
    }
    /**1. 手机号前三后四中间用****替换显示
     * 2. 不足11位则不替换
     */
    public static String maskPhoneNumber(String phoneNum) {

        // Exactly 11 characters are masked: "12345678901" gives "123****8901". Other lengths are
        // returned as they are, and null throws NullPointerException.
        return phoneNum.length() == 11 ?
                phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11) : phoneNum;
    }


    /**
     * Display width, a CJK character counting two; the same as getDisplayWidth.
     */
    public static int getDisplayLength(CharSequence str) {
        return getDisplayWidth(str);
    }

    /**
     * Returns the display width, not the number of chars.
     */
    public static int getCharCount(CharSequence str) {
        return getDisplayWidth(str);
    }

    /**
     * The number in str, or 0 when it is none.
     */
    public static double toDouble(String str) {
        return toDoubleOrZero(str);
    }

    /**
     * True for a character that may not be typed into an account name or password: anything but
     * printable ASCII (space, CJK characters and emoji included).
     */
    public static boolean isIllegalChar(char c) {
        return c < 0x21 || c > 0x7E;
    }

    /**
     * isDisallowedChar, isForbiddenChar and isInvalidPasswordChar all apply the isIllegalChar
     * rule.
     */
    public static boolean isDisallowedChar(char c) {
        return isIllegalChar(c);
    }

    public static boolean isForbiddenChar(char c) {
        return isIllegalChar(c);
    }

    public static boolean isInvalidPasswordChar(char c) {
        return isIllegalChar(c);
    }

    /**
     * Text to show: null becomes "".
     */
    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    /**
     * Server text to show: escaped line breaks ("\\n") become real ones; null becomes "".
     */
    public static String formatText(String str) {
        // The literal backslash-r-backslash-n pair is replaced first. Replacing backslash-n first
        // would leave a literal backslash-r in front of each new line break.
        return nullToEmpty(str).replace("\\r\\n", "\n").replace("\\n", "\n");
    }
}
