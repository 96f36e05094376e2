/*
 * Holds user profile and session fields, such as tokens, identifiers and status strings, as a
 * response model, and stores them as JSON. saveUserInfo serialises the whole object with Gson into
 * ConfigManager under key_user_info. clearUserInfo overwrites that same key with an empty string.
 * The other members are plain accessors, except setMobile, which also records the number under
 * last_login_mobile.
 */
package com.braritor.litecommonlib.bridge.userinfo;

import com.braritor.litecommonlib.bridge.response.BaseResponse;
import com.google.gson.Gson;

import app.common.core.library.util.ConfigManager;

public class UserInfo extends BaseResponse<UserInfo> {
    private String   token;
    private String   ucToken;
    private String   userTraceId;
    private String   userId;
    /**
     * Exposed through isMember() and setMember(). Gson serialises it under the field name
     * isMember, not the accessor name.
     */
    private boolean  isMember;
    private int      bindState;
    private int      cardGrage;
    private String   nickName;
    private String   realName;
    private String   realStatus;
    private String   onekeyFlagTicket;
    private String   idCardNo;
    private String   headPic;
    private String   mobile;
    private String   customerId;
    private String   openStatus;
    private String   reason;
    /**
     * These four fields start as empty strings, so an unset value is serialised as "". The other
     * String fields start as null, and Gson omits null fields by default.
     */
    private String   uuid              = "";
    private String   jpushId           = "";
    private String   sensorsId         = "";
    private String   accountId         = "";
    /**
     * This is a String despite its name. isTalent() returns the text unchanged, so callers compare
     * text, not a boolean.
     */
    private String isTalent;
    private String frmsAllOperatorType;
    private String antiFraudMobile;

    public UserInfo(){
    }

    /**
     * Does not touch this object's fields; it only blanks the stored copy. A later saveUserInfo on
     * the same instance writes everything back.
     */
    public void clearUserInfo() {
        ConfigManager.getInstance().put("key_user_info", "");
    }

    /**
     * Synchronized on this instance, so concurrent saves of the same object run one at a time.
     * Gson reads fields directly rather than through getters, so the JSON covers every non-null
     * field, inherited ones included.
     */
    public synchronized void saveUserInfo() {
        //保存sp
        String userInfo = new Gson().toJson(this);
        ConfigManager.getInstance().put("key_user_info", userInfo);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCardGrage() {
        return cardGrage;
    }

    public void setCardGrage(int cardGrage) {
        this.cardGrage = cardGrage;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    /**
     * Includes only token, userTraceId, ucToken, bindState and onekeyFlagTicket. Profile fields
     * such as mobile or idCardNo never appear in this string.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "token='" + token + '\'' +
                ", userTraceId='" + userTraceId + '\'' +
                ", ucToken='" + ucToken + '\'' +
                ", bindState=" + bindState +
                ", onekeyFlagTicket='" + onekeyFlagTicket + '\'' +
                '}';
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAntiFraudMobile() {
        return antiFraudMobile;
    }

    public int getBindState() {
        return bindState;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFrmsAllOperatorType() {
        return frmsAllOperatorType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getJpushId() {
        return jpushId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOnekeyFlagTicket() {
        return onekeyFlagTicket;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getSensorsId() {
        return sensorsId;
    }

    public String getToken() {
        return token;
    }

    public String getUcToken() {
        return ucToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTraceId() { return userTraceId; }

    public String getUuid() {
        return uuid;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAntiFraudMobile(String antiFraudMobile) {
        this.antiFraudMobile = antiFraudMobile;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFrmsAllOperatorType(String frmsAllOperatorType) {
        this.frmsAllOperatorType = frmsAllOperatorType;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public void setMobile(String mobile) {
        // Writes last_login_mobile before assigning the field, so that key keeps the latest number
        // even after clearUserInfo blanks key_user_info. An instance that Gson fills from JSON
        // bypasses this setter, so only explicit calls update the key.
        ConfigManager.getInstance().put("last_login_mobile", mobile);
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnekeyFlagTicket(String onekeyFlagTicket) {
        this.onekeyFlagTicket = onekeyFlagTicket;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public void setSensorsId(String sensorsId) {
        this.sensorsId = sensorsId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUcToken(String ucToken) {
        this.ucToken = ucToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTraceId(String userTraceId){this.userTraceId = userTraceId;}

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String isTalent() {
        return isTalent;
    }

    public void setTalent(String talent) {
        isTalent = talent;
    }
}
