/*
 * Keeps relative H5 page paths as static constants, with a singleton INSTANCE whose four getters
 * return four of them. The three introduction paths have no getter and are read as static fields.
 */
package app.url;

import org.jetbrains.annotations.NotNull;

/**
 * Web URL配置管理类
 * <p>
 * 统一管理H5 Web页面的相对路径。
 * <p>
 * 使用示例：
 * <pre>
 * String followUpUrl = WebUrls.INSTANCE.getFollowUpUrl();
 * </pre>
 */
public final class WebUrls {
    
    /**
     * The getters are instance methods, so callers go through INSTANCE, while the constants can
     * also be read directly.
     */
    @NotNull
    public static final WebUrls INSTANCE = new WebUrls();
    
    /** 积分系统页面 */
    @NotNull
    public final String getIntegralUrl() {
        return INTEGRAL_URL;
    }
    
    /** 活动中心 */
    @NotNull
    public final String getActiveCenterUrl() {
        return ACTIVE_CENTER_URL;
    }
    
    /**
     * Each path starts with a slash and has no host.
     */
    @NotNull
    public final static String INTEGRAL_URL = "/valbetor/integral-system/index.html";
    @NotNull
    public final static String ACTIVE_CENTER_URL = "/valbetor/active-center/index.html";

    /** HK Introduction页面 */
    @NotNull
    public final static String INTRO_HK_URL = "/valbetor/lite-h5/#/introduction-hk";

    /** USA Introduction页面 */
    @NotNull
    public final static String INTRO_USA_URL = "/valbetor/lite-h5/#/introduction-usa";

    /** CN Introduction页面 */
    @NotNull
    public final static String INTRO_CN_URL = "/valbetor/lite-h5/#/introduction-cn";

    /** follow-up H5页面 */
    @NotNull
    public final static String FOLLOW_UP_URL = "/valbetor/follow-up/index.html#/";

    /** 入金银行区域页面 */
    @NotNull
    public final static String BANK_AREA_URL = "/valbetor/security-service/index.html#/deposit/bank-area?fromPage=trade";

    
    @NotNull
    public final String getFollowUpUrl() {
        return FOLLOW_UP_URL;
    }
    
    /**
     * This path already carries the query fromPage=trade, so any further parameter must be added
     * with & rather than ?.
     */
    @NotNull
    public final String getBankAreaUrl() {
        return BANK_AREA_URL;
    }
}
