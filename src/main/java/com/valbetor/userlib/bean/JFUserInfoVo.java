/*
 * Holds one user's profile, account and social data as a mutable, serializable value object that
 * other code fills through setters and reads through getters. Three constructors give different
 * starting states: the no-arg one keeps only the field initializers, one seeds identity fields
 * from a UserFriends row, and one attaches a RelationVO. The nested Adviser and MyAdviserExts
 * types carry adviser data and are referenced by the adviser and myAdviserExts fields. Only
 * getFundAccount computes its result, choosing between the stored fund account and the session's
 * sub-account through static UserSession calls. Every other accessor reads or writes a single
 * field, and several fields are public and used directly.
 */
package com.valbetor.userlib.bean;

import app.user.UserSession;
import com.valbetor.dblib.entity.UserFriends;

import java.io.Serializable;
import java.util.List;

/**
 * Description:用户信息封装类
 */
public class JFUserInfoVo implements Serializable {
    /**
     * Keeping this fixed at 1 lets Java serialization read streams written before fields were
     * added or removed. Deserialization runs only Object's constructor, not this class's field
     * initializers, so a field missing from the stream comes back as 0, false or null, not as -1,
     * "" or "01".
     */
    public static final long serialVersionUID = 1L;

    /**
     * Stays -1 under the no-arg and RelationVO constructors, and changes only through setUserId or
     * the UserFriends constructor.
     */
    private long userId = -1;
    /**
     * The string fields from here to cmnt start non-null: empty strings, plus "01" for
     * userSourceChannelId. Their getters return null only after a setter or the UserFriends
     * constructor stores null.
     */
    private String nickname = "";
    private String userIcon = "";
    /**
     * vType, gender and status start at -1 rather than Java's 0, so a freshly built object reads
     * -1 for each until its setter runs.
     */
    private int vType = -1;
    private String vTitle = "";
    private String signature = "";
    private String profile = "";
    private int gender = -1;
    private String phoneNum = "";
    private String bigUserIcon = "";
    private int status = -1;
    /**
     * No constructor touches this, so it reads "01" until setUserSourceChannelId is called.
     */
    private String userSourceChannelId = "01";
    private String cmnt = "";
    private int uType = 0; //用户类型

    /**
     * Null until setAdviser runs. Adviser declares no toString, so toString prints this field in
     * Object's class-name@hash form.
     */
    private Adviser adviser = null;
    private String imId = "";
    private String imPwd = "";
    /**
     * These have no initializer, so ptfCnt reads 0 and maxPer and canOpen read null until set,
     * unlike the empty-string defaults above.
     */
    private int ptfCnt;
    private String maxPer;
    private String  canOpen;
    /**
     * The two RongCloudInfo references are independent and both null until their setters run.
     * Nothing in this class links them, and neither appears in toString.
     */
    private RongCloudInfo managerRongCloudInfo;
    private RongCloudInfo userRongCloudInfo;

    public RongCloudInfo getManagerRongCloudInfo() {
        return managerRongCloudInfo;
    }

    public void setManagerRongCloudInfo(RongCloudInfo managerRongCloudInfo) {
        this.managerRongCloudInfo = managerRongCloudInfo;
    }

    public RongCloudInfo getUserRongCloudInfo() {
        return userRongCloudInfo;
    }

    public void setUserRongCloudInfo(RongCloudInfo userRongCloudInfo) {
        this.userRongCloudInfo = userRongCloudInfo;
    }

    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through getMyAdviserExts.
     */
    private List<MyAdviserExts> myAdviserExts;
    private ViewPointVo latestViewpoint;
    private int knowDay;//在平台的用户天数
    /**
     * This user-level count is separate from MyAdviserExts.qaUnreadCnt, and no code here derives
     * one from the other.
     */
    private int qaUnreadCnt;// 未读互动消息数
    private int optStkCnt;//自选组合添加值
    private int investMsgCnt;//组合动态添加
    private int adviserCnt;//顾问总人数
    private int relation = -1;//-1无关联关系
    private List<JFAdviserVo> myAdvisers;
    private List<String> customerInfo;
    private JFAdviserCusRelationVo adviserCusRelation;//客户关系
    /**
     * Public and also exposed through getCustomerCnt and setCustomerCnt, so a direct write and the
     * setter change the same value.
     */
    public int customerCnt;//用户关系总数
    /**
     * specialFields, investAbility, qaAllCnt, friendCnt and friendDesc are public with no
     * accessors, so callers read and write them directly. They default to null or 0 and are all
     * printed by toString.
     */
    public List<String> specialFields;

    public JFInvestAbilityVo investAbility;

    /**
     * Set only by the RelationVO constructor or setRelationVO, so it is null otherwise. It is not
     * part of toString.
     */
    private RelationVO relationVO;//users表针对客户和顾问的身份和关系

    public int qaAllCnt;
    /**
     * visitNum, visitorCode and the account fields below do not appear in toString.
     */
    private int visitNum;//访问主页人数
    public int friendCnt;//好友数
    public String friendDesc;//对方描述
    private String userCode;
    private String visitorCode;

    /**
     * 	交易手机号
     */
    private String tradePhone;
    /**
     * 资金账号
     */
    private String fundAccount;

    /**
     *  期货资金账号
     */
    private String futuresAccount;


    /**交易委托账号**/
    private String trdAccount;

    /** 美股资金账号开通状态**/
    private int usAccountState;

    /**衍生品权限状态**/
    private int derivativeState;

    /**
     * These flags all start false, including under the UserFriends constructor.
     */
    private boolean vip;

    private boolean blackUser; //用户黑名单
    private boolean notSeeUser;

    private boolean fundBuyPowerFlag;

    /**
     * Under JavaBeans naming, the accessors isInvestor and setInvestor expose a property called
     * "investor", not "isInvestor". The same holds for isInvestorStmt ("investorStmt") and
     * isNewForThParty ("newForThParty").
     */
    private boolean isInvestor;

    //是否通过投资者认定声明
    private boolean isInvestorStmt;

    /**
     * Null until setOpenFunc runs. toString prints it through its own toString.
     */
    private OpenFuncVo openFunc; //用户资金账号的功能按钮权限

    private boolean isNewForThParty;//是否为新户(三方新用户)

    private String email;

    private String bcan;

    /**
     * Each instance gets its own new DelayQuotationVo, so the getter returns non-null under every
     * constructor unless the setter stores null. It is not included in toString.
     */
    private DelayQuotationVo ef07000001VO = new DelayQuotationVo();

    private int openStatus;
    private int attentionSum; // 关注总数
    private int friendSum;  // 好友总数

    /**
     * These flags are kept as text, so callers must compare strings. The defaults are "off",
     * "false" and "no", while isOver7Day has no initializer and starts null.
     */
    private String isBindType = "off";
    private String isEnabledType = "false";
    private String isLongTimeDevice = "no";
    private String isOver7Day;

    /**绑定设备型号**/
    private String bindDeviceModel;

    //投顾信息
    public static class Adviser implements Serializable {
        /**
         * Static nested, so an Adviser holds no reference to an enclosing JFUserInfoVo and
         * serializes with its own fixed serialVersionUID.
         */
        public static final long serialVersionUID = 1L;

        private String adviserName;
        private int adviserType;
        private int cityId;
        private String dept;//入市部门
        private String desc;
        private String licCode;
        private String nickName;//用户昵称
        private String realName;//真实姓名
        /**
         * Exposed as getoId and setoId, keeping the lower-case "o" in the accessor names.
         */
        private int oId;
        private String orgName;
        private String presentation;

        /**
         * The only public field in Adviser and the only one with an initializer; the other fields
         * start null or 0 until their setters run.
         */
        public String year = "--";

        public String getAdviserName() {
            return adviserName;
        }

        public int getAdviserType() {
            return adviserType;
        }

        public int getCityId() {
            return cityId;
        }

        public String getDept() {
            return dept;
        }

        public String getDesc() {
            return desc;
        }

        public String getLicCode() {
            return licCode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPresentation() {
            return presentation;
        }

        public String getRealName() {
            return realName;
        }

        public int getoId() {
            return oId;
        }

        public void setAdviserName(String adviserName) {
            this.adviserName = adviserName;
        }

        public void setAdviserType(int adviserType) {
            this.adviserType = adviserType;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLicCode(String licCode) {
            this.licCode = licCode;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPresentation(String presentation) {
            this.presentation = presentation;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setoId(int oId) {
            this.oId = oId;
        }


    }

    /**
     * Each element is also a JFAdviserVo. A List<MyAdviserExts> is not a List<JFAdviserVo> under
     * Java generics, though, so myAdviserExts and myAdvisers stay separate lists.
     */
    public static class MyAdviserExts extends JFAdviserVo implements Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * A per-adviser count, independent of the outer qaUnreadCnt field.
         */
        private int qaUnreadCnt;//未读互动消息条数

        public int getQaUnreadCnt() {
            return qaUnreadCnt;
        }

        public void setQaUnreadCnt(int qaUnreadCnt) {
            this.qaUnreadCnt = qaUnreadCnt;
        }
    }

    public boolean isInvestor() {
        return isInvestor;
    }

    public void setInvestor(boolean investor) {
        isInvestor = investor;
    }

    public boolean isInvestorStmt() {
        return isInvestorStmt;
    }

    public void setInvestorStmt(boolean investorStmt) {
        isInvestorStmt = investorStmt;
    }

    public RelationVO getRelationVO() {
        return relationVO;
    }

    public void setRelationVO(RelationVO relationVO) {
        this.relationVO = relationVO;
    }

    /**
     * Sets only relationVO, and every other field keeps its initializer. Passing null gives the
     * same state as the no-arg constructor.
     */
    public JFUserInfoVo(RelationVO relationVO) {
        super();
        this.relationVO = relationVO;
    }

    public int getFriendSum() {
        return friendSum;
    }

    public void setFriendSum(int friendSum) {
        this.friendSum = friendSum;
    }

    public int getAttentionSum() {
        return attentionSum;
    }

    public void setAttentionSum(int attentionSum) {
        this.attentionSum = attentionSum;
    }

    public Adviser getAdviser() {
        return adviser;
    }

    public int getAdviserCnt() {
        return adviserCnt;
    }

    public JFAdviserCusRelationVo getAdviserCusRelation() {
        return adviserCusRelation;
    }

    public String getCanOpen() {
        return canOpen;
    }
    public String getCmnt() {
        return cmnt;
    }

    public int getCustomerCnt() {
        return customerCnt;
    }

    public List<String> getCustomerInfo() {
        return customerInfo;
    }

    public int getDerivativeState() {
        return derivativeState;
    }

    public String getFuturesAccount() {
        return futuresAccount;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getImPwd() {
        return imPwd;
    }
    public int getInvestMsgCnt() {
        return investMsgCnt;
    }

    public int getKnowDay() {
        return knowDay;
    }


    public ViewPointVo getLatestViewpoint() {
        return latestViewpoint;
    }

    public String getMaxPer() {
        return maxPer;
    }

    public List<MyAdviserExts> getMyAdviserExts() {
        return myAdviserExts;
    }

    public List<JFAdviserVo> getMyAdvisers() {
        return myAdvisers;
    }

    public String getNickname() {
        return nickname;
    }

    public OpenFuncVo getOpenFunc() {
        return openFunc;
    }

    public String getSignature() {
        return signature;
    }
    public int getOpenStatus() {
        return openStatus;
    }

    public int getOptStkCnt() {
        return optStkCnt;
    }

    public int getPtfCnt() {
        return ptfCnt;
    }

    public int getQaUnreadCnt() {
        return qaUnreadCnt;
    }

    public int getRelation() {
        return relation;
    }

    public int getStatus() {
        return status;
    }

    public String getTradePhone() {
        return tradePhone;
    }

    /**
     * 用户资金账号：主账户返回自身资金账号，否则返回会话中的子账户
     **/
    public String getFundAccount() {
        // UserSession is consulted on every call, so the result follows the session at call time.
        // setFundAccount affects this result only while isMainAccount returns true.
        if (UserSession.isMainAccount()) {
            return fundAccount;
        } else {
            return UserSession.getSubAccount();
        }
    }

    /**
     * Returns the stored fundAccount whatever the session state, for callers that need the raw
     * value.
     */
    public String getFundAccount2() {
    	return fundAccount;
    }

    public String getTrdAccount() {
        return trdAccount;
    }

    public int getUsAccountState() {
    	return usAccountState;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserSourceChannelId() {
        return userSourceChannelId;
    }

    public String getUsername() {
        return username;
    }

    public String getVisitorCode() {
        return visitorCode;
    }

    public String getvTitle() {
        return vTitle;
    }

    public int getvType() {
        return vType;
    }

    public boolean isBlackUser() {
        return blackUser;
    }

    public boolean isNotSeeUser() {
        return notSeeUser;
    }

    public boolean isVip() {
        return vip;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getBigUserIcon() {
        return bigUserIcon;
    }

    public String getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }

    public String getBcan() {
        return bcan;
    }

    public String getIsBindType() {
        return isBindType;
    }

    public String getIsEnabledType() {
        return isEnabledType;
    }

    public String getIsLongTimeDevice() {
        return isLongTimeDevice;
    }

    public String getIsOver7Day() {
        return isOver7Day;
    }

	public String getBindDeviceModel() {
		return bindDeviceModel;
	}

	/**
	 * Reads "1" unless setInvInUserId... changes it; see the invUserId declaration below.
	 */
	public String getInvUserId() {
		return invUserId;
	}

    public int getVisitNum() {
        return visitNum;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public void setVisitorCode(String visitorCode) {
        this.visitorCode = visitorCode;
    }

    public void setDerivativeState(int derivativeState) {
        this.derivativeState = derivativeState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }


    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setBlackUser(boolean blackUser) {
        this.blackUser = blackUser;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }


    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }


    public void setCmnt(String cmnt) {
        this.cmnt = cmnt;
    }

    /**
     * Declared here but has no initializer, so getUsername returns null until setUsername runs. It
     * is not printed by toString.
     */
    private String username;//用户名


    public void setUsername(String username) {
        this.username = username;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public void setIsLongTimeDevice(String isLongTimeDevice) {
        this.isLongTimeDevice = isLongTimeDevice;
    }

    public void setUserSourceChannelId(String userSourceChannelId) {
        this.userSourceChannelId = userSourceChannelId;
    }

    public void setTradePhone(String tradePhone){
        this.tradePhone = tradePhone;
    }

    public void setFundAccount(String fundAccount){
        this.fundAccount = fundAccount;
    }

    public void setFuturesAccount(String futuresAccount) {
        this.futuresAccount = futuresAccount;
    }

    public void setTrdAccount(String trdAccount){
        this.trdAccount = trdAccount;
    }

    public void setUsAccountState(int usAccountState) {
        this.usAccountState = usAccountState;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setOptStkCnt(int optStkCnt) {
        this.optStkCnt = optStkCnt;
    }

    public void setInvestMsgCnt(int investMsgCnt) {
        this.investMsgCnt = investMsgCnt;
    }

    public void setAdviserCnt(int adviserCnt) {
        this.adviserCnt = adviserCnt;
    }

    public void setBigUserIcon(String bigUserIcon) {
        this.bigUserIcon = bigUserIcon;
    }

    public void setAdviser(Adviser adviser) {
        this.adviser = adviser;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCanOpen(String canOpen){
        this.canOpen = canOpen;
    }

    public void setQaUnreadCnt(int qaUnreadCnt) {
        this.qaUnreadCnt = qaUnreadCnt;
    }

    public void setLatestViewpoint(ViewPointVo latestViewpoint) {
        this.latestViewpoint = latestViewpoint;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMaxPer(String maxPer){
        this.maxPer = maxPer;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
    public void setPtfCnt(int ptfCnt){
        this.ptfCnt = ptfCnt;
    }
    public void setMyAdvisers(List<JFAdviserVo> myAdvisers) {
        this.myAdvisers = myAdvisers;
    }

    public void setCustomerCnt(int customerCnt) {
        this.customerCnt = customerCnt;
    }

    public void setCustomerInfo(List<String> customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setAdviserCusRelation(JFAdviserCusRelationVo adviserCusRelation) {
        this.adviserCusRelation = adviserCusRelation;
    }


    public void setKnowDay(int knowDay) {
        this.knowDay = knowDay;
    }


    public void setOpenFunc(OpenFuncVo openFunc) {
        this.openFunc = openFunc;
    }

    public void setMyAdviserExts(List<MyAdviserExts> myAdviserExts) {
        this.myAdviserExts = myAdviserExts;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }


    public boolean isFundBuyPowerFlag() {
        return fundBuyPowerFlag;
    }

    public void setFundBuyPowerFlag(boolean fundBuyPowerFlag) {
        this.fundBuyPowerFlag = fundBuyPowerFlag;
    }

    public boolean isNewForThParty() {
        return isNewForThParty;
    }

    public void setNewForThParty(boolean newForThParty) {
        isNewForThParty = newForThParty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBcan(String bcan) {
        this.bcan = bcan;
    }

    public void setIsBindType(String isBindType) {
        this.isBindType = isBindType;
    }

    public void setIsEnabledType(String isEnabledType) {
        this.isEnabledType = isEnabledType;
    }

    public void setIsOver7Day(String isOver7Day) {
        this.isOver7Day = isOver7Day;
    }

	public void setBindDeviceModel(String bindDeviceModel) {
		this.bindDeviceModel = bindDeviceModel;
	}

	public void setInvUserId(String invUserId) {
		this.invUserId = invUserId;
	}

	/**
	 * Its initializer still runs at construction, before any constructor body, despite its
	 * position. So every constructor, including the UserFriends one, leaves it at "1".
	 */
	private String invUserId = "1";

    public void setNotSeeUser(boolean notSeeUser) {
        this.notSeeUser = notSeeUser;
    }


    public DelayQuotationVo getEf07000001VO() {
        return ef07000001VO;
    }

    public void setEf07000001VO(DelayQuotationVo ef07000001VO) {
        this.ef07000001VO = ef07000001VO;
    }


    @Override
    public String toString() {
        // Builds the text by plain concatenation, so null fields print as "null" and nested
        // objects and lists print through their own toString. Most string fields are wrapped in
        // single quotes, but userCode is not. Fields such as tradePhone, fundAccount, email,
        // username, relationVO and the RongCloudInfo references are left out.
        return "JFUserInfoVo{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", vType=" + vType +
                ", vTitle='" + vTitle + '\'' +
                ", signature='" + signature + '\'' +
                ", profile='" + profile + '\'' +
                ", gender=" + gender +
                ", phoneNum='" + phoneNum + '\'' +
                ", bigUserIcon='" + bigUserIcon + '\'' +
                ", status=" + status +
                ", cmnt='" + cmnt + '\'' +
                ", uType=" + uType +
                ", adviser=" + adviser +
                ", imId='" + imId + '\'' +
                ", imPwd='" + imPwd + '\'' +
                ", ptfCnt=" + ptfCnt +
                ", maxPer='" + maxPer + '\'' +
                ", canOpen='" + canOpen + '\'' +
                ", openFunc=" + openFunc +
                ", myAdviserExts=" + myAdviserExts +
                ", latestViewpoint=" + latestViewpoint +
                ", knowDay=" + knowDay +
                ", qaUnreadCnt=" + qaUnreadCnt +
                ", optStkCnt=" + optStkCnt +
                ", investMsgCnt=" + investMsgCnt +
                ", adviserCnt=" + adviserCnt +
                ", relation=" + relation +
                ", myAdvisers=" + myAdvisers +
                ", customerInfo=" + customerInfo +
                ", adviserCusRelation=" + adviserCusRelation +
                ", customerCnt=" + customerCnt +
                ", specialFields=" + specialFields +
                ", investAbility=" + investAbility +
                ", qaAllCnt=" + qaAllCnt +
                ", friendCnt=" + friendCnt +
                ", userCode=" + userCode +
                ", friendDesc='" + friendDesc + '\'' +
                '}';
    }

    /**
     * Field initializers run before this body, so only userId, nickname, userIcon and cmnt take
     * values from userFriends, and status, gender and the rest stay at their defaults. A null
     * argument throws NullPointerException at the first getter call.
     */
    public JFUserInfoVo(UserFriends userFriends){
        this.userId = userFriends.getUserId();
        this.nickname = userFriends.getNickname();
        this.userIcon = userFriends.getUserIcon();
        this.cmnt = userFriends.getCmnt();
    }

    /**
     * Leaves every field at its initializer value (-1, "", "01", "off", "1" and so on) or at
     * Java's default of 0, false or null.
     */
    public JFUserInfoVo(){
    	
    }
}
