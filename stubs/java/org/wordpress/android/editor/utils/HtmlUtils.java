/*
 * Stand-in for the WordPress Android editor (org.wordpress.android.editor), which no registry
 * serves. Written from how this project calls it; the project calls its members by the short
 * names its shrinker gave them (two shrunk builds, so some members have two names).
 */
package org.wordpress.android.editor.utils;

public class HtmlUtils {

    /** Collapses runs of white space (line breaks included) to single spaces, and trims. */
    public static String a(String text) {
        if (text == null) return "";
        return text.replaceAll("\\s+", " ").trim();
    }

    /** The text of html: block ends and line breaks become line breaks, other tags go. */
    public static String b(String html) {
        if (html == null) return "";
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</(p|div|li|h[1-6])>", "\n")
                .replaceAll("<[^>]*>", "");
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * The body to publish: html without images that were never uploaded (those still pointing
     * at a local file or content URI).
     */
    public static String c(String html) {
        if (html == null) return "";
        return html.replaceAll("(?i)<img[^>]*src=\"(?!https?://)[^\"]*\"[^>]*>", "").trim();
    }
}
