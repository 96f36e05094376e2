package app.common.util;

import app.network.url.ApiUrls;

/**
 * Server addresses under the names these callers use; the hosts and ports are
 * {@link ApiUrls}'s.
 */
public abstract class HttpUrls {

    /** The main server (port 9000). */
    public static String buildUrl(String module) {
        return ApiUrls.buildMainServerUrl(module);
    }

    /** The market information server (port 9001). */
    public static String buildUrl9001(String module) {
        return ApiUrls.buildPort9001Url(module);
    }

    /** The user services, on the main server's alternate address. */
    public static String buildUserUrl(String module) {
        return ApiUrls.buildMainServerAltUrl(module);
    }

    /** The main server's alternate address. */
    public static String buildBackupUrl(String module) {
        return ApiUrls.buildMainServerAltUrl(module);
    }
}
