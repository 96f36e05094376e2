/*
 * Bundles several groups of user data into one API result. ApiResult is parameterised with this
 * same class, and the class holds references to four inner holder types plus the top-level
 * UserRegInfo. Each holder is a plain data bag whose fields are public and also reachable through
 * getters and setters, so either route reads and writes the same value. The inner holders are
 * non-static, so code creating one needs an existing UserInfoMoreVO, as in outer.new
 * UserAccountInfo(). A section that is never set reads back as null.
 */
package com.valbetor.usercenter.vo;

import com.valbetor.http.model.ApiResult;

public class UserInfoMoreVO extends ApiResult<UserInfoMoreVO> {
    private Ef07000001VO ef07000001VO;
    private UserAdviserInfo userAdviserInfo;
    private UserAccountInfo userAccountInfo;
    /**
     * UserRegInfo is a top-level class in this package, not an inner one, so it can be built
     * without a UserInfoMoreVO instance.
     */
    private UserRegInfo userRegInfo;
    private UserRelationInfo userRelationInfo;

    public Ef07000001VO getEf07000001VO() {
        return ef07000001VO;
    }

    /**
     * Returns userAdviserInfo. This getter and its setter use the spelling SerAdviserInfo, so
     * callers, and anything matching accessors by name, must use that form.
     */
    public UserAdviserInfo getSerAdviserInfo() {
        return userAdviserInfo;
    }

    public UserAccountInfo getUserAccountInfo() {
        return userAccountInfo;
    }

    public UserRegInfo getUserRegInfo() {
        return userRegInfo;
    }

    public UserRelationInfo getUserRelationInfo() {
        return userRelationInfo;
    }

    /**
     * Unlike the other setters, this one returns the value it just stored, so a caller can create,
     * assign and keep using the section in one expression.
     */
    public Ef07000001VO setEf07000001VO(Ef07000001VO ef07000001VO) {
        this.ef07000001VO = ef07000001VO;
        return ef07000001VO;
    }

    public void setSerAdviserInfo(UserAdviserInfo userAdviserInfo) {
        this.userAdviserInfo = userAdviserInfo;
    }

    public void setUserAccountInfo(UserAccountInfo userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }

    public void setUserRegInfo(UserRegInfo userRegInfo) {
        this.userRegInfo = userRegInfo;
    }

    public void setUserRelationInfo(UserRelationInfo userRelationInfo) {
        this.userRelationInfo = userRelationInfo;
    }

    /**
     * Non-static inner class, so each instance holds a link to the UserInfoMoreVO it was made
     * from. Its fields are public with matching accessors. Ints start at 0, booleans at false and
     * strings at null until set.
     */
    public class Ef07000001VO{
        public int pid, rid;
        public String hkEdate;
        public String l2Msg;
        public String l2WarnMsg;
        public String sessionId;
        public int usRemainDjNum;
        public int hkRemainDjNum;
        /**
         * These five flags share one declaration, and each is read through an is-prefixed getter
         * rather than a get-prefixed one.
         */
        public boolean hkLive, usLive, bmpLive, l2OnOff, l2Warn;

        public String getHkEdate() {
            return hkEdate;
        }

        public int getHkRemainDjNum() {
            return hkRemainDjNum;
        }

        public String getL2Msg() {
            return l2Msg;
        }

        public String getL2WarnMsg() {
            return l2WarnMsg;
        }

        public int getPid() {
            return pid;
        }

        public int getRid() {
            return rid;
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getUsRemainDjNum() {
            return usRemainDjNum;
        }

        public boolean isBmpLive() {
            return bmpLive;
        }

        public boolean isHkLive() {
            return hkLive;
        }

        public boolean isL2OnOff() {
            return l2OnOff;
        }

        public boolean isL2Warn() {
            return l2Warn;
        }

        public boolean isUsLive() {
            return usLive;
        }

        public void setBmpLive(boolean bmpLive) {
            this.bmpLive = bmpLive;
        }

        public void setHkEdate(String hkEdate) {
            this.hkEdate = hkEdate;
        }

        public void setHkLive(boolean hkLive) {
            this.hkLive = hkLive;
        }

        public void setHkRemainDjNum(int hkRemainDjNum) {
            this.hkRemainDjNum = hkRemainDjNum;
        }

        public void setL2Msg(String l2Msg) {
            this.l2Msg = l2Msg;
        }

        public void setL2OnOff(boolean l2OnOff) {
            this.l2OnOff = l2OnOff;
        }

        public void setL2Warn(boolean l2Warn) {
            this.l2Warn = l2Warn;
        }

        public void setL2WarnMsg(String l2WarnMsg) {
            this.l2WarnMsg = l2WarnMsg;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setUsLive(boolean usLive) {
            this.usLive = usLive;
        }

        public void setUsRemainDjNum(int usRemainDjNum) {
            this.usRemainDjNum = usRemainDjNum;
        }

    }

    /**
     * Non-static inner class. Its nested types Adviser, OpenFunc and OptStkCnt are inner classes
     * too, so building one of those needs a UserAdviserInfo instance first, which in turn needs a
     * UserInfoMoreVO.
     */
    public class UserAdviserInfo {
        public Adviser adviser;
        public OpenFunc openFunc;
        public int optStkCnt;
        public int investMsgCnt;
        /**
         * canOpen is kept as a String, not a boolean, so it holds whatever text the setter or a
         * direct assignment gave it.
         */
        public String canOpen;

        public Adviser getAdviser() {
            return adviser;
        }

        public String getCanOpen() {
            return canOpen;
        }

        public int getInvestMsgCnt() {
            return investMsgCnt;
        }

        public OpenFunc getOpenFunc() {
            return openFunc;
        }

        public int getOptStkCnt() {
            return optStkCnt;
        }

        public void setAdviser(Adviser adviser) {
            this.adviser = adviser;
        }

        public void setCanOpen(String canOpen) {
            this.canOpen = canOpen;
        }

        public void setInvestMsgCnt(int investMsgCnt) {
            this.investMsgCnt = investMsgCnt;
        }

        public void setOpenFunc(OpenFunc openFunc) {
            this.openFunc = openFunc;
        }

        public void setOptStkCnt(int optStkCnt) {
            this.optStkCnt = optStkCnt;
        }
        public class Adviser{
        }
        public class OpenFunc{
        }

        public class OptStkCnt{

        }
    }

    /**
     * Non-static inner class holding account fields. fundBuyPowerFlag is its only boolean and is
     * read through isFundBuyPowerFlag.
     */
    public class UserAccountInfo{
        public String fundAccount;
        public String userName;
        public String tradePhone;
        public String trdAccount;
        public boolean fundBuyPowerFlag;


        public String getFundAccount() {
            return fundAccount;
        }

        public String getTradePhone() {
            return tradePhone;
        }

        public String getTrdAccount() {
            return trdAccount;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isFundBuyPowerFlag() {
            return fundBuyPowerFlag;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }

        public void setFundBuyPowerFlag(boolean fundBuyPowerFlag) {
            this.fundBuyPowerFlag = fundBuyPowerFlag;
        }

        public void setTradePhone(String tradePhone) {
            this.tradePhone = tradePhone;
        }

        public void setTrdAccount(String trdAccount) {
            this.trdAccount = trdAccount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Has no accessors, unlike the other sections, so its two flags are read and written directly
     * as fields. Both default to false.
     */
    public class UserRelationInfo{
        public boolean blackUser;
        public boolean notSeeUser;
    }
}
