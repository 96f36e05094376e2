/*
 * String helpers that add a query parameter or a skin parameter to a URL. Both return "" for null
 * or empty input, and both return the URL unchanged when the key text already appears anywhere in
 * it. Otherwise they insert the new pair right after the first "?", adding one if absent, ahead of
 * any existing parameters.
 */
package app.url2;

import android.text.TextUtils;

import app.theme.ThemeManager;

public abstract class UrlParamUtils {

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The containment check matches anywhere in the URL, so key "id" also matches "userid="
        // and leaves the URL unchanged.
        String KEY = key + "=";
        if (url.contains(KEY)) {
            return url;
        }

        if (url.contains("?")) {
            // split drops trailing empty strings, so "a.com?" yields one part and the else branch
            // gives "a.com?k=v". For example, "a.com?x=1" with k and v becomes "a.com?k=v&x=1".
            String[] str = url.split("\\?");
            if (str.length > 1) {
                url = str[0] + "?" + KEY + value + "&" + str[1];
                if (str.length > 2) {
                    // Parts after a second "?" are rejoined with "?", which keeps later question
                    // marks.
                    for (int i = 2; i < str.length; i++) {
                        url += "?";
                        url += str[i];
                    }
                }
            } else {
                url += KEY + value;
            }
        } else {
            url += "?";
            url += KEY + value;
        }

        return url;
    }

    /**
     * Appends with no separator, so callers must pass a URL that ends in "?" or "&".
     */
    public static String addSkin(String url) {
        // 主题 2 为黑色皮肤
        if (ThemeManager.getInstance().getTheme() == 2) {
            url += "skin=black";
        } else {
            url += "skin=white";
        }
        return url;
    }

    public static String ensureSkin(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("skin=")) {
            return url;
        }

        if (url.contains("?")) {
            String[] str = url.split("\\?");
            if (str.length > 1) {
                // For example, "a.com?x=1" under theme 2 becomes "a.com?skin=black&x=1".
                url = addSkin(str[0] + "?") + "&" + str[1];
                if (str.length > 2) {
                    for (int i = 2; i < str.length; i++) {
                        url += "?";
                        url += str[i];
                    }
                }
            } else {
                url = addSkin(url);
            }
        } else {
            // With no "?" yet, "a.com" becomes "a.com?skin=white" for any theme other than 2.
            url = addSkin(url + "?");
        }

        return url;
    }
}
