/*
 * Static string helpers for checks, masking, number parsing and width-aware truncation. Width
 * comes from getDisplayLength, which counts a char in a block accepted by isChineseChar as two and
 * any other char as one. omitString uses that width with sliceByWidth, which lays text out as
 * width slots, to cut a string at its head, middle or end and insert an ellipsis. The parse
 * helpers turn a NumberFormatException into a default chosen by the caller.
 */
package com.valbetor.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StringUtils {

    public static Pattern emojiPattern = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

    public static boolean isEmail(String email) {
        String pattern = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    public static enum OmitPos {
        HEAD, MIDDLE, END
    }

    /**
     * omitLength is a display width. The text is trimmed first, and a null source, or one no wider
     * than omitLength, comes back as it is apart from the trim. The added "…" is not counted in
     * omitLength.
     */
    public static String omitString(String source, int omitLength, OmitPos omitPos) {
        String substringSource = null;
        if (source != null) {
            substringSource = source.trim();
        }

        switch (omitPos) {
            case HEAD: {//省略头部
                // HEAD keeps the last omitLength slots: for "abcdefgh" and 5, sliceByWidth(s, 3,
                // 16) gives "defgh", so the result is "…defgh". length * 2 is an end bound at
                // least as large as the slot count.
                if (isOverLength(substringSource, omitLength)) {
                    substringSource = "…"
                            + sliceByWidth(substringSource, getDisplayLength(substringSource) - omitLength
                            , substringSource.length() * 2);
                }
            }
            break;
            case MIDDLE: {
                if (isOverLength(substringSource, omitLength)) {
                    // Each side gets half the width, rounded down: "abcdefgh" with 5 keeps 2 slots
                    // per side, giving "ab…gh".
                    omitLength = omitLength / 2;
                    substringSource = sliceByWidth(substringSource,0,omitLength)
                            + "…"
                            + sliceByWidth(substringSource, getDisplayLength(substringSource) - omitLength
                            , substringSource.length() * 2);
                }
            }
            break;
            case END: {
                if (isOverLength(substringSource, omitLength)) {
                    // END keeps the first omitLength slots: "abcdefgh" with 5 gives "abcde…".
                    substringSource = sliceByWidth(substringSource, 0, omitLength) + "…";
                }
            }
            break;
            default:
                break;
        }

        return substringSource;
    }

    /**
     * trim内部的两行以上的空行。
     *
     */
    public static String trimBlankLines(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        // Collapses runs of two or more "\n" into one; lines holding only spaces and "\r\n" breaks
        // are not collapsed.
        return string.trim().replaceAll("\n{2,}", "\n");
    }

    /**
     * Looks at the Unicode block of a single UTF-16 char. GENERAL_PUNCTUATION contains the "…"
     * that omitString inserts, so that ellipsis itself has width two.
     */
    public static boolean isChineseChar(char c) {
        //判定字符是否属于中日韩字符或全角标点
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return true;
        } else if (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
            return true;
        } else if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        } else if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        } else if (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) {
            return true;
        } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }


    public static boolean isOverLength(String source, int length) {
        // Null is never over length; otherwise the display width is compared, so "中文" (width 4)
        // exceeds 3 and "abc" does not.
        return source != null && getDisplayLength(source) > length;
    }


    /**
     * Each loop scans from the end and stops at the first hit. Character.isLetter also accepts CJK
     * ideographs, so "中1" counts as having a letter.
     */
    public static boolean containsDigitAndLetter(String text) {
        boolean containsDigit = false;
        boolean containsLetter = false;
        int len = text.length();
        while(--len >= 0){
            if (Character.isDigit(text.charAt(len))) {
                containsDigit = true;
                break;
            }
        }
        int len_2 = text.length();
        while(--len_2 >= 0){
            if (Character.isLetter(text.charAt(len_2))) {
                containsLetter = true;
                break;
            }
        }
        return containsDigit && containsLetter ? true : false;
    }

    /** The display length, as getDisplayLength: a Chinese character counts two. */
    public static int length(CharSequence charSource) {
        return getDisplayLength(charSource);
    }

    /**
     * 返回该字符串的显示长度，一个中文相当于两个字符
     */
    public static int getDisplayLength(CharSequence charSource) {
        int len = 0;

        if (TextUtils.isEmpty(charSource)) {
            return len;
        }

        for (int i = 0; i < charSource.length(); i++) {
            if (isChineseChar(charSource.charAt(i))) {
                len += 2;
            } else {
                len += 1;
            }
        }

        return len;
    }

    public static String maskString(String source) {
        // A source longer than 4 chars keeps its first two and last two chars, so "abcdef" becomes
        // "ab***ef"; a shorter source is returned as it is.
        return source.length() > 4 ? new StringBuffer().append(source.substring(0, 2)).append("***").append(source.substring(source.length() - 2)).toString() : source;
    }

    /**
     * Replaces the four chars starting at length / 2 - 2 with "****", so "1234567890" gives start
     * 3 and "123****890". With a dash only the second segment is masked, so "12-345678" gives
     * "12-3****8". Segments after the second are left out, and a second segment of 5 chars or
     * fewer returns accountNo as given.
     */
    public static String maskAccount(String accountNo){

        if (accountNo.contains("-")) {
            String[] strings = accountNo.split("-");
            if (strings.length > 1) {
                String accountPart = strings[1];
                if (accountPart.length() > 5) {
                    int startIndex = accountPart.length() / 2 - 2;
                    return strings[0] + "-" + accountPart.substring(0, startIndex) + "****" + accountPart.substring(startIndex + 4, accountPart.length());
                }
            }
        } else if (accountNo.length() > 5) {
            int startIndex = accountNo.length() / 2 - 2;
            return accountNo.substring(0, startIndex) + "****" + accountNo.substring(startIndex + 4, accountNo.length());
        }
        return accountNo;
    }


    public static double parseDoubleOrZero(String source) {
        return parseDoubleOr(source, 0.0d);
    }

    public static double parseDoubleOrMin(String source) {
        // Double.MIN_VALUE is the smallest positive double, not a negative one, so a failed parse
        // yields a value just above zero.
        return parseDoubleOr(source, Double.MIN_VALUE);
    }

    public static double parseDoubleOr(String source, double defaultValue) {
        try {
            // Double.valueOf accepts surrounding whitespace and forms such as "NaN" or "Infinity";
            // other text it cannot parse returns defaultValue.
            return Double.valueOf(source);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    public static long parseLongOr(String source, long defaultValue) {
        // A null source returns defaultValue before any parsing; text such as "1.5" also returns
        // it.
        if (source == null) {
            return defaultValue;
        }
        try {
            return Long.valueOf(source);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Builds a list of width slots. A CJK char, the last char, or a char followed by a CJK char
     * takes two slots, with an empty first slot. Two non-CJK chars in a row take one slot each.
     * Non-empty slots with an index in [begin, end) are then joined. For "ab中" the slots are [a,
     * b, "", 中], so (0, 3) gives "ab" and (0, 4) gives "ab中".
     */
    public static String sliceByWidth(String source, int begin, int end) {
        final StringBuilder builder = new StringBuilder();
        final List<String> temp = new ArrayList<>();
        for (int i = 0; i < source.length(); i++) {
            final String[] pair = new String[2];
            char c = source.charAt(i);

            if (isChineseChar(c) || i == source.length() - 1) {
                pair[0] = "";
                pair[1] = c + "";
            } else {
                if (++i < source.length()) {
                    char d = source.charAt(i);
                    if (!isChineseChar(d)) {
                        pair[0] = c + "";
                        pair[1] = d + "";
                    } else {
                        pair[0] = "";
                        pair[1] = c + "";
                        // Steps back so the CJK char is handled by itself in the next pass of the
                        // loop.
                        i--;
                    }

                }

            }
            temp.add(pair[0]);
            temp.add(pair[1]);

        }

        for (int i = 0; i < temp.size(); i++) {
            if (i >= begin && i < end) {
                final String s = temp.get(i);
                // Empty padding slots are skipped, so a range that ends inside a CJK char leaves
                // it out, while a range that starts inside one keeps it.
                if (!"".equalsIgnoreCase(s)) {
                    builder.append(s);
                }
            }
        }

        return builder.toString();
    }

}
