package com.valbetor.common.utils.share;

/**
 * Holds the logged-in user's name, icon and VIP flag that share pictures show.
 */
public class ShareUserInfoUtils {

    private static volatile ShareUserInfoUtils instance;

    private String userName;
    private String userIcon;
    private boolean vip;

    private ShareUserInfoUtils() {
    }

    public static ShareUserInfoUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUserInfoUtils.class) {
                if (instance == null) {
                    instance = new ShareUserInfoUtils();
                }
            }
        }
        return instance;
    }

    public void initUserInfo(String userName, String userIcon, boolean vip) {
        this.userName = userName;
        this.userIcon = userIcon;
        this.vip = vip;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isVip() {
        return vip;
    }
}
