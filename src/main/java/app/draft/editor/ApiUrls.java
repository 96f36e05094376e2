package app.draft.editor;

import app.user.UserSession;

/**
 * Registry of API base URLs and endpoint paths.
 *
 * <p>Each port represents a different backend service. Port 9003
 * uses {@link UserSession#getBaseUrl()} as the host, while ports
 * 9000, 9001, 9002 and 9005 use the {@link #baseUrl} host. The reward-page URL
 * is a standalone constant.</p>
 *
 * <p>All methods are static and stateless — they simply concatenate path
 * fragments onto the appropriate scheme+host combination.</p>
 */
public abstract class ApiUrls {

    /** Primary API host used by ports 9000, 9001, 9002 and 9005. */
    public static String baseUrl = "https://api.broker.example";

    // ================================================================
    // Port 9003 — uses the runtime-configured base URL
    // ================================================================

    /**
     * Returns {@link UserSession#getBaseUrl()} + ":9003".
     */
    public static String getPort9003Host() {
        // UserSession is read on every call, so a changed base URL applies to the next URL built.
        // No slash is added, so service paths should start with one.
        return UserSession.getBaseUrl() + ":9003";
    }

    /**
     * Returns {@link #getPort9000Host()} + the given endpoint path.
     */
    public static String getPort9000Url(String service) {
        return getPort9000Host() + service;
    }

    // ================================================================
    // Ports 9000, 9001, 9002, 9005 — share the baseUrl host prefix
    // ================================================================

    /**
     * Returns {@link #baseUrl} + ":9000".
     */
    public static String getPort9000Host() {
        // baseUrl is a public, non-final static. Reassigning it changes every 9000, 9001, 9002 and
        // 9005 URL built afterwards.
        return baseUrl + ":9000";
    }

    /**
     * Returns {@link #baseUrl} + ":9001".
     */
    public static String getPort9001Host() {
        return baseUrl + ":9001";
    }

    /**
     * Returns {@link #baseUrl} + ":9005".
     */
    public static String getPort9005Host() {
        return baseUrl + ":9005";
    }
    /**
     * Returns {@link #baseUrl} + ":9005" + the given endpoint path.
     */
    public static String getPort9005Url(String service) {
        return getPort9005Host() + service;
    }
    /**
     * Returns {@link #baseUrl} + ":9002" + the given endpoint path.
     */
    public static String getPort9002Url(String service) {
        return getPort9002Host() + service;
    }
    /**
     * Returns {@link #baseUrl} + ":9002".
     */
    public static String getPort9002Host() {
        return baseUrl + ":9002";
    }

    /**
     * Returns {@link #baseUrl} + ":9001" + the given endpoint path.
     */
    public static String getPort9001Url(String service) {
        return getPort9001Host() + service;
    }
    /**
     * Returns {@link #getPort9000Base()} + the given endpoint path.
     */
    public static String getPort9000AltUrl(String service) {
        // getPort9000Base builds the same string as getPort9000Host, so this gives the same result
        // as getPort9000Url.
        return getPort9000Base() + service;
    }

    /** Returns {@link #baseUrl} + ":9000". */
    public static String getPort9000Base() {
        return baseUrl + ":9000";
    }

    /**
     * Returns {@link #getPort9003Host()} + the given endpoint path.
     */
    public static String getPort9003Url(String service) {
        return getPort9003Host() + service;
    }


    /**
     * Returns the URL of the static reward page.
     */
    public static String getRewardPageUrl() {
        // This URL is fixed and does not follow baseUrl or UserSession.
        return "https://pay.broker.example/brokerapp/others/invest/pay/reward.html";
    }
}
