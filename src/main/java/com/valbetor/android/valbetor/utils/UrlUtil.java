/*
 * String helpers for page URLs that add a skin parameter chosen by ThemeManager's theme type, add
 * a named query parameter, or read one back. Both adders insert the new parameter directly after
 * the first '?', adding a '?' if there is none. They leave the url untouched when the name
 * followed by '=' already appears anywhere in it. Null or empty input becomes an empty string.
 */
package com.valbetor.android.valbetor.utils;

import android.text.TextUtils;

import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    /**
     * 问题:当然url 已经有了 skin 参数后,调用该方法,url 不会重复添加 skin 参数
     *
     * @param url url
     * @return 添加 skin 参数后的 url
     */
    public static String addSkinParam(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("skin=")) {
                if (url.contains("?")) {
                    String[] split = url.split("\\?");
                    // Example: page?a=1 becomes page?skin=white&a=1 when the theme type is not 2.
                    // page? splits into one part, because split drops trailing empty strings, and
                    // becomes page?skin=white.
                    if (split.length > 1) {
                        StringBuilder result = new StringBuilder(appendSkinSuffix(split[0] + "?"));
                        result.append("&").append(split[1]);
                        if (split.length > 2) {
                            for (int i = 2; i < split.length; i++) {
                                // Any further '?' pieces are rejoined unchanged after the first
                                // query part.
                                result.append("?");
                                result.append(split[i]);
                            }
                        }
                        url = result.toString();
                    } else {
                        url = appendSkinSuffix(url);
                    }
                } else {
                    url = appendSkinSuffix(url + "?");
                }
            }
        }
        return url;
    }

    /**
     * 拼接皮肤后缀
     *
     * @param url url
     * @return 拼接皮肤后缀后的 url
     */
    private static String appendSkinSuffix(String url) {
        // Theme type 2 selects skin=black and any other value selects skin=white; every caller
        // passes a url that already ends with '?'.
        if (ThemeManager.getInstance().getThemeType() == 2) {
            url = url + "skin=black";
        } else {
            url = url + "skin=white";
        }
        return url;
    }

    /**
     * @param url   url
     * @param param 要添加的参数名
     * @param value 参数值
     * @return 根据 url & param & value (?/&):param=value&
     */
    public static String addQueryParam(String url, String param, String value) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            String pf = param + "=";
            if (!url.contains(pf)) {
                if (url.contains("?")) {
                    String[] split = url.split("\\?");
                    if (split.length > 1) {
                        StringBuilder result = new StringBuilder(split[0] + "?");
                        // Example: page?a=1 with b and 2 gives page?b=2&a=1, while page? and page
                        // both give page?b=2.
                        result.append(pf).append(value).append("&").append(split[1]);
                        if (split.length > 2) {
                            for (int i = 2; i < split.length; i++) {
                                result.append("?");
                                result.append(split[i]);
                            }
                        }
                        url = result.toString();
                    } else {
                        url += pf + value;
                    }
                } else {
                    url += "?" + pf + value;
                }
            }
        }
        return url;
    }

    /**
     * @param url   url
     * @param param 要获取的参数名
     * @return 根据 url 和 param ?|&:param={str} 取指定 param 的 value
     */
    public static String getQueryParam(String url, String param) {
        // The appended '&' lets a parameter at the end of the url match, since the pattern needs a
        // closing '&'. Only letters and digits match as a value, and null is returned when nothing
        // matches. E.g. a?x=1&y=2 with y matches &y=2&; splitting on '=' gives 2&, and removing
        // '&' leaves 2.
        url += "&";
        String result = null;
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + param + "=[a-zA-Z0-9]*(&{1})");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            System.out.println(matcher.group(0));
            result = matcher.group(0);
            result = result.split("=")[1];
            result = result.replace("&", "");
        }
        return result;
    }


    /**
     * A page url in the app's form: with the current skin parameter (see addSkinParam).
     */
    public static String formatUrl(String url) {
        return addSkinParam(url);
    }
}
