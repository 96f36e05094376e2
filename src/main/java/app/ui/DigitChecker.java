/*
 * isDigits is true only for one or more ASCII digits; the empty string fails.
 */
package app.ui;

import java.util.regex.Pattern;

public abstract class DigitChecker {
    public static boolean isDigits(String value) {
        String pattern="[0-9]+";
        return Pattern.matches(pattern,value);
    }
}
