package com.valbetor.openmodule.utils;

/**
 * Url helpers of the open module's pages.
 */
public class UrlUtil {

    /**
     * The url with the current skin parameter ("skin=white" or "skin=black"); a url that already
     * has one comes back unchanged, an empty one as "".
     */
    public static String addSkinToUrl(String url) {
        return com.valbetor.android.valbetor.utils.UrlUtil.addSkinParam(url);
    }
}
