/*
 * Shared regular expressions for form input, plus two emptiness checks. The patterns carry no
 * anchors, so callers choose between matches() and find().
 */
package app.quote.format;

import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Pattern;

public abstract class RegexUtils {
    /**
     * Eleven characters: a leading 1, then ten digits.
     */
    public static Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * Parentheses inside the class are literal, so they are excluded along with the range.
     */
    public static Pattern passwordPattern = Pattern.compile("[^(\\u4e00-\\u9fa5)]{6,15}");
    public static Pattern nicknamePattern = Pattern.compile("[a-zA-Z0-9\\u4e00-\\u9fa5]{1,16}");
    /**
     * The star also lets an empty string match.
     */
    public static Pattern digitPattern = Pattern.compile("[0-9]*");
    public static Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
    public static Pattern letterPattern = Pattern.compile("[a-zA-Z]");
    public static Pattern punctuationPattern = Pattern.compile("\\p{P}");
    public static Pattern emailPattern = Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");

    public static boolean isEmptyString(CharSequence charSequence) {
        try {
            // Null, whitespace-only text and the word null in any case after trimming count as
            // empty; for example, " NULL " returns true. Any exception yields false.
            if (!TextUtils.isEmpty(charSequence) && charSequence != null && !charSequence.equals(" ") && !charSequence.toString().trim().equals("") && !charSequence.toString().trim().equalsIgnoreCase("null")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static <T> boolean isEmptyCollection(Collection<T> collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        }
        return false;
    }
}
