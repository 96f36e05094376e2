package com.valbetor.android.valbetor.utils;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音首字母. 以中文排序规则(按拼音排序)比较每个汉字与各声母段的第一个字, 得到其拼音首字母;
 * 英文字母转为大写, 其他字符原样保留.
 */
public class HanziToPinyin {

    /** 各拼音首字母段(A-Z, 无 I/U/V)中排序最靠前的汉字 */
    private static final String BOUNDARY_CHARS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final char[] BOUNDARY_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    private static HanziToPinyin instance;

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    private HanziToPinyin() {
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) instance = new HanziToPinyin();
        return instance;
    }

    private static boolean isHanzi(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** 单个字符的拼音首字母(大写); 非汉字非字母返回 0 */
    private char letterOf(char c) {
        if (c >= 'a' && c <= 'z') return Character.toUpperCase(c);
        if (c >= 'A' && c <= 'Z') return c;
        if (!isHanzi(c)) return 0;
        String s = String.valueOf(c);
        char letter = 0;
        for (int i = 0; i < BOUNDARY_CHARS.length(); i++) {
            if (collator.compare(s, String.valueOf(BOUNDARY_CHARS.charAt(i))) >= 0) {
                letter = BOUNDARY_LETTERS[i];
            } else {
                break;
            }
        }
        return letter;
    }

    /** 每个汉字换成其拼音首字母(大写), 字母转大写, 其他字符保留 */
    public String getPinyin(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char l = letterOf(c);
            sb.append(l != 0 ? l : c);
        }
        return sb.toString();
    }

    /** 第一个字的拼音首字母(大写), 无法取得时为 "#" */
    public String getFirstLetter(String text) {
        if (text == null || text.trim().length() == 0) return "#";
        char l = letterOf(text.trim().charAt(0));
        return l != 0 ? String.valueOf(l) : "#";
    }

    /** 首字母为 A-Z 时返回整串的拼音首字母(大写), 否则返回 "#" */
    public String getFirstLetterUpperCase(String text) {
        String first = getFirstLetter(text);
        if ("#".equals(first)) return first;
        return getPinyin(text.trim());
    }
}
