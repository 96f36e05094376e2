package app.common.util;

import android.net.Uri;

/**
 * Parts of urls.
 */
public abstract class UrlUtils {

    /**
     * What follows the scheme ("ethApp://stagemall_temp_a?x=1" gives "stagemall_temp_a"): the
     * text after "://", without the query or fragment. A url without a scheme is taken whole.
     */
    public static String extractPath(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        String rest = start >= 0 ? url.substring(start + 3) : url;
        int end = rest.length();
        int query = rest.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = rest.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return rest.substring(0, end);
    }

    /** The path of the url ("https://h/a/b/c/index.html?x" gives "/a/b/c/index.html"), or "". */
    public static String extractPathFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }
}
