package text;

import android.icu.text.Transliterator;

/**
 * 简繁转换。mode 0 转为繁体，mode 1 转为简体（用 ICU 的转换规则）。
 */
public class TextConverter {

    public static final int TRADITIONAL = 0;
    public static final int SIMPLIFIED = 1;

    private static Transliterator toTraditional;
    private static Transliterator toSimplified;

    public static String convert(String text, int mode) {
        if (text == null || text.length() == 0) {
            return text;
        }
        return getTransliterator(mode).transliterate(text);
    }

    private static synchronized Transliterator getTransliterator(int mode) {
        if (mode == SIMPLIFIED) {
            if (toSimplified == null) {
                toSimplified = Transliterator.getInstance("Traditional-Simplified");
            }
            return toSimplified;
        }
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Simplified-Traditional");
        }
        return toTraditional;
    }
}
