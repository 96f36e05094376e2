/*
 * Builds IPO endpoint URLs from the session's base URL, port 9003 and the given path.
 */
package app.ipo.apply;

import app.user.UserSession;

public abstract class IpoUrls {

    public static String getBaseUrl() {
        return UserSession.getBaseUrl() + ":9003";
    }

    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }
}
