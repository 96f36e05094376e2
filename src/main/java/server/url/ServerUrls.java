/*
 * Builds server URLs by adding a port and then a path to a base URL. The per-port path helpers all
 * go through joinUrl, and getApiUrl and getH5Url pick ports 9000 and 9003.
 */
package server.url;

import app.user.UserSession;

public abstract class ServerUrls {

    /**
     * Mutable static base used by the 9000, 9001 and 9007 helpers. Assigning it changes every URL
     * they build after that.
     */
    public static String baseUrl = "https://api.service.example";

    public static String joinUrl(String baseUrl, String path) {
        return baseUrl + path;
    }

    public static String getPort9000Url() {
        return baseUrl + ":9000";
    }

    public static String getPort9001Url() {
        return baseUrl + ":9001";
    }

    public static String getPort9003Url() {
        // Port 9003 reads its base from UserSession on each call instead of from the baseUrl
        // field.
        String baseUrl2 = UserSession.getBaseUrl();
        return baseUrl2 + ":9003";
    }

    public static String getPort9007Url() {
        return baseUrl + ":9007";
    }

    //拼接
    //9000
    public static String withPort9000Path(String path) {
        return joinUrl(getPort9000Url(), path);
    }

    //9001
    public static String withPort9001Path(String path) {
        return joinUrl(getPort9001Url(), path);
    }

    //9003
    public static String withPort9003Path(String path) {
        return joinUrl(getPort9003Url(), path);
    }

    //9007
    public static String withPort9007Path(String path) {
        return joinUrl(getPort9007Url(), path);
    }

    // API calls go to the 9000 port, like the other user_api requests.
    public static String getApiUrl(String path) {
        return withPort9000Path(path);
    }

    // H5 pages are served from the 9003 port, like the brokerapp pages.
    public static String getH5Url(String path) {
        return withPort9003Path(path);
    }
}
