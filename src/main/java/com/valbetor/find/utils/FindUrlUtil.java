/*
 * Inserts query parameters into URL strings, putting a new pair directly after the first '?' and
 * keeping the rest of the string in order. addSkinToUrl does the same for a skin value taken from
 * the current theme.
 */
package com.valbetor.find.utils;

import android.text.TextUtils;

import com.valbetor.common.theme.ThemeManager;

public class FindUrlUtil {
    /**
     * 在url的查询参数最前面加入 key=value，已包含该参数时原样返回
     */
    public static String addParameterToUrl(String sourceUrl, String key, String value) {
        String resultUrl = "";
        if (TextUtils.isEmpty(sourceUrl)) {
            return resultUrl;
        }
        // The check looks for "key=" right after "?" or "&", so a longer name ending in key does not
        // match. With key "id", "a?uid=5" gets the pair added.
        key += "=";
        // 如果包含就不需要再拼接
        if (sourceUrl.contains("?" + key) || sourceUrl.contains("&" + key)) {
            return sourceUrl;
        }
        // 已经带有参数
        if (sourceUrl.contains("?")) {
            // Splitting on every '?' and joining the later pieces back with '?' keeps extra
            // question marks: "a?x=1?y=2" with k=v becomes "a?k=v&x=1?y=2".
            String[] split = sourceUrl.split("\\?");
            if (split.length > 1) {
                resultUrl = split[0] + "?" + key + value + "&" + split[1];
                if (split.length > 2) {
                    for (int i = 2; i < split.length; i++) {
                        resultUrl += "?" + split[i];
                    }
                }
            } else {
                // Reached for a trailing '?', since split drops the empty tail: "a?" becomes
                // "a?k=v".
                resultUrl = sourceUrl + key + value;
            }
        } else {// 没携带参数
            resultUrl = sourceUrl + "?" + key + value;
        }
        return resultUrl;
    }

    /**
     * Theme 2 selects black and any other value selects white; no separator is added, so callers
     * pass text that already ends in '?'.
     */
    private static String addSkin(String url) {
        if (ThemeManager.getInstance().getTheme() == 2) {
            url += "skin=black";
        } else {
            url += "skin=white";
        }
        return url;
    }

    public static String addSkinToUrl(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        // 如果包含就不需要再拼接
        if (sourceUrl.contains("skin=")) {
            return sourceUrl;
        }

        String resultUrl = "";
        // 已经带有参数
        if (sourceUrl.contains("?")) {
            String[] split = sourceUrl.split("\\?");
            if (split.length > 1) {
                resultUrl = addSkin(split[0] + "?") + "&" + split[1];
                if (split.length > 2) {
                    for (int i = 2; i < split.length; i++) {
                        resultUrl += "?" + split[i];
                    }
                }
            } else {
                resultUrl = addSkin(sourceUrl);
            }
        } else {// 没携带参数
            resultUrl = addSkin(sourceUrl + "?");
        }
        return resultUrl;
    }
}
