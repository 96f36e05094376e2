package com.valbetor.android.valbetor.common.message.event;

/**
 * WxEvent
 * 微信授权/用户信息事件. eventType 512 carries the authorization code (setAuthCode/getData);
 * 513 is the result of the user-info request, errorCode 0 on success with the profile fields set.
 * 
 */
public class WxEvent {

    /** 事件类型 */
    public int eventType;
    /** 结果码, 0 成功 */
    public int errorCode;
    /** 错误信息 */
    public String errorMsg;

    private String authCode;
    private String state;
    private int sex;
    private String nickname;
    private String iconUrl;
    private String openId;
    private String unionId;

    public WxEvent(int eventType, int errorCode) {
        this.eventType = eventType;
        this.errorCode = errorCode;
    }

    /**
     * @param code  the authorization code the profile was fetched with
     * @param state the state sent with the authorization request
     */
    public WxEvent(int eventType, int errorCode, int sex, String nickname, String iconUrl,
                   String code, String state) {
        this(eventType, errorCode);
        this.sex = sex;
        this.nickname = nickname;
        this.iconUrl = iconUrl;
        this.authCode = code;
        this.state = state;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * The authorization code; null if none was set.
     */
    public String getData() {
        return authCode;
    }

    public String getState() {
        return state;
    }

    public int getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Null unless set: the authorization result carries only the code.
     */
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
