/*
 * Holds one user's profile and relationship data as a serializable value object, along with the
 * codes and bit masks that describe it. The long constants NICKNAME through FRIEND_COUNT each own
 * one of bits 0 to 38, with no bit shared, and combine with | as FETCH_BY_IMI_ID and
 * USER_MAIN_INFO do. MY_ADVISER_INFO, USER_PAGE_NORMAL and ALL are decimal literals, so they do
 * not follow later changes to those bits. The int STATUS_*, CERT_TYPE_*, GENDER_* and
 * RELATIONSHIP_* codes are separate numberings. Instances start from declared defaults and are
 * filled by setters or by the UserFriends and RelationVO constructors.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户个人信息
 */
public class JFUserInfoVo implements Serializable {
    /**
     * Java serialization uses this public static final long as the stream version instead of
     * computing one from the class shape, so stored instances still read back after compatible
     * field changes.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 用户未登录
     */
    public static final int STATUS_UNREGISTER_USER = 9;

    /**
     * 不是用户关注属性用到的关注状态:经纪人状态
     */
    public static final int STATUS_SELF = 4;
    /**
     * 接收好友，需要主动积极加
     */
    public static final int STATUS_NEED_ACCEPT = 0;

    /**
     * 是陌生人（代表<关注>）.
     */
    public static final int STATUS_STRANGER = 1;

    /**
     * 是好友.
     */
    public static final int STATUS_FRIEND = 2;

    /**
     * 请求中.
     */
    public static final int STATUS_SEND_QUEST = 3;

    // 证书类型
    /**
     * 手机证书类型.
     */
    public static int CERT_TYPE_PHONE = 0;

    /**
     * 邮箱证书类型.
     */
    public static int CERT_TYPE_MAIL = 1;

    /**
     * 微信证书类型.
     */
    public static int CERT_TYPE_WEIXIN = 2;

    /**
     * 新浪微博证书类型.
     */
    public static int CERT_TYPE_WEIBO = 3;

    /**
     * QQ证书类型.
     */
    public static int CERT_TYPE_QQ = 4;

    /**
     * 微信证书，微信同一应用 unionId类型.
     */
    public static int CERT_TYPE_WEIXIN_NIONID = 5;

    /**
     * 微信公众账号 openId类型.
     */
    public static int CERT_TYPE_WEIXIN_PUBLIC = 6;

    /**
     * 综合账户类型.
     */
    public static int CERT_TYPE_TRADE = 7;

    /**
     * 集富账户类型.
     */
    public static int CERT_TYPE_JF = 8;

    /**
     * 无密码登陆.
     */
    public static int CERT_TYPE_NO_PWD = 9;

    /**
     * 0 未知
     */
    public static int GENDER_FEMALE = 0;

    /**
     * 1 男性
     */
    public static int GENDER_MALE = 1;

    // 我的关注 标识位
    public static final long NICKNAME = 1 << 0; // 昵称
    /**
     * Each flag is a single bit, so flags combine with | and are tested with &; for example
     * NICKNAME | V_TITLE is 3, and (mask & V_TITLE) != 0 tells whether bit 1 is set.
     */
    public static final long V_TITLE = 1 << 1; // 认证标题
    public static final long USER_ICON = 1 << 2; // 用户头像
    public static final long V_TYPE = 1 << 3; // 认证类型
    public static final long GENDER = 1 << 4; // 性别
    public static final long PHONE_NUM = 1 << 5; // 手机号
    public static final long PROFILE = 1 << 6; // 个人简介
    /**
     * 1 << 7 is 128; USER_MAIN_INFO combines it with NICKNAME, USER_ICON and IM_ID to give 1 + 4 +
     * 128 + 8192 = 8325.
     */
    public static final long SIGNAUTRE = 1 << 7; // 签名

    /**
     * 用户大头像 url
     */
    public static final long BIG_ICON = 1 << 8;
    /**
     * 标签
     */
    public static final long CMNT = 1 << 10;
    /**
     * 用户类型 标签
     */
    public static final long USER_TYPE = 1 << 11;
    /**
     * Bit 12, value 4096; the flags up to bit 30 use int shifts, which give exact positive values
     * only while the shift count stays below 31.
     */
    public static final long ADVISER = 1 << 12;
    /**
     * 注册IM ID
     */
    public static final long IM_ID = 1 << 13;

    /**
     * 注册IM 密码
     */
    public static final long IM_PWD = 1 << 14;

    /**
     * 用户ID
     */
    public static final long USER_ID = 1 << 15;

    /**
     * Declared out of order but fills bit 9 (512), the gap between BIG_ICON at bit 8 and CMNT at
     * bit 10; FETCH_BY_IMI_ID includes it, giving 1 + 4 + 512 + 8192 + 32768 = 41477.
     */
    public static final long STATUS = 1 << 9;
    /**
     * 公募基金产品数
     */
    public static final long PTF_CNT = 1 << 16;
    /**
     * 最大盈亏比
     */
    public static final long MAX_PER = 1 << 17;

    /**
     * 是否能开通
     */
    public static final long CAN_OPEN = 1 << 18;
    /**
     * 开关 根据权限自定义开发配置信息
     */
    public static final long OPEN_FUNC = 1 << 19;
    /**
     * 经纪人数
     */
    public static final long ADVISER_COUNT = 1 << 22;

    /**
     * 自选数
     */
    public static final long OPTIONAL_COUNT = 1 << 20;

    /**
     * 集团用户服务的投顾数
     */
    public static final long CIRCLE_COUNT = 1 << 21;


    /**
     * 用户为直接投顾的经纪人
     */
    public static final long MY_ADVISERS_EXTS = 1l << 36;
    /**
     * 用户为直接投顾的经纪人
     */
    public static final long MY_ADVISERS = 1 << 23;

    /**
     * 我和当前用户关系(用户被服务的用户)
     */
    public static final long RELATIONSHIP = (long) 1 << 31;

    /**
     * 最新观点
     */
    public static final long LATEST_VIEWPOINT = 1 << 29;

    /**
     * 某用户的经纪人，包含该用户的所有关系
     */
    public static final long ADVISER_VIEW_CUSTOMER_INFO = (long) 1 << 32;
    /**
     * 相识天数
     */
    public static final long KNOW_DAY = 1 << 30;

    /**
     * 特殊字段，如经纪人的领域
     */
    public static final long SPECIAL_FIELDS = 1 << 26;

    /**
     * 集团用户的客户数
     */
    public static final long CUSTOMER_COUNT = 1 << 25;

    /**
     * 经纪人的未读问答数
     */
    public static final long QA_ALL_COUNT = 1L << 28;

    /**
     * 服务用户时的标签信息
     */
    public static final long CUSTOMER_INFO_TAG = 1L << 24;

    /**
     * From bit 31 up, the shift is done on a long. With an int, 1 << 33 equals 2, because Java
     * masks an int shift count to five bits. An int 1 << 31 is negative and would widen to a long
     * with every high bit set.
     */
    public static final long FRIENDS_COUNT_IN_CUSTOMER = (long) 1 << 33;
    /**
     * Bit 34, 17179869184; like its neighbours it relies on the long cast to get past bit 30.
     */
    public static final long FRIENDS_DESC = (long) 1 << 34;

    /**
     * Bit 38 is the highest flag in use, so a new flag takes bit 39 or above and has to be shifted
     * as a long.
     */
    public static final long FRIEND_COUNT = (long) 1 << 38;


    /**
     * 我是普通用户，对方是经纪人,我与经纪人是(未关注，已关注，拒绝)状态
     */
    public static final int RELATIONSHIP_NORMAL_ADVISER_STRANGER = 3;

    /**
     * 我是普通用户，对方是经纪人,我与经纪人是已关注 状态
     */
    public static final int RELATIONSHIP_NORMAL_ADVISER_FRIEND = 2;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户未注册
     */
    public static final int RELATIONSHIP_ADVISER_SELF = 0;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户为未关注用户
     */
    public static final int RELATIONSHIP_CUSTOMER_ADVISER = 1;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户为经纪人
     */
    public static final int RELATIONSHIP_ADVISER_ADVISER = 11;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户为经纪人好友(未关注，已关注，被拒绝，)
     */
    public static final int RELATIONSHIP_ADVISER_ADVISER_FRIEND = 4;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户为经纪人非好友
     */
    public static final int RELATIONSHIP_ADVISER_ADVISER_STRANGER = 5;


    /**
     * 我是普通用户，和本我
     */
    public static final int RELATIONSHIP_NORMAL_SELF = 6;

    /**
     * 经纪人和用户之间的关系，经纪人-->普通用户。该用户为普通用户
     */
    public static final int RELATIONSHIP_ADVISER_CUSTOMER = 7;

    /**
     * 该用户为普通用户,且是我的好友
     */
    public static final int RELATIONSHIP_FRIENDS = 8;

    /**
     * Value 9 in the RELATIONSHIP_* numbering, which is separate from the STATUS_* codes, where 9
     * is STATUS_UNREGISTER_USER; the two sets overlap in values and cannot be told apart by number
     * alone.
     */
    public static final int RELATIONSHIP_STRANGER = 9;

    /**
     * 我是普通用户，对方是经纪人,但我与经纪人不是好友）
     */
    public static final int RELATIONSHIP_ADVISER_NORMAL_FRIENDS = 10;

    /**
     * 我的经纪人相关信息的组合标识
     */
    public static final long MY_ADVISER_INFO = 36004723733L;

    // 组合标识位
    public static final long USER_PAGE_NORMAL = 446676566015L;

    /**
     * 经纪人与自己或是好友的信息
     */
    public static final long ALL = 412351430655L;

    /**
     * 根据专用从IM获取的用户信息
     */
    public static final long FETCH_BY_IMI_ID = NICKNAME | USER_ICON | STATUS | IM_ID | USER_ID;

    /**
     * 获取用户的主要信息
     */
    public static final long USER_MAIN_INFO = NICKNAME | USER_ICON | SIGNAUTRE | IM_ID;

    /**
     * 投资能力
     */
    public static final long INVEST_ABILITY = 1L << 27;

    /**
     * 未读消息
     */
    public static final long JF_UNREAD_CNT = (long) 1 << 35;

    /**
     * 关注人数
     */
    public static final long ATTENTION_COUNT = (long) 1 << 37;

    /**
     * -1 marks an id not yet set; the UserFriends constructor and setUserId overwrite it.
     */
    private long userId = -1L;
    /**
     * Text fields start as empty strings, so their getters return "" rather than null until a
     * setter or constructor stores something else.
     */
    private String nickname = "";
    private String userIcon = "";
    /**
     * -1 until set, as with gender and status; toString prints the raw number.
     */
    private int vType = -1;
    private String vTitle = "";
    private String signature = "";
    private String profile = "";
    /**
     * Starts at -1, which is outside the 0 to 2 range in the trailing note and outside the
     * GENDER_* codes 0 and 1, so it reads as unset.
     */
    private int gender = -1;    // 0 未知 1 男性 2  女性
    private String phoneNum = "";
    private String bigUserIcon = "";
    /**
     * -1 matches none of the STATUS_* codes (0 to 4 and 9), so it stays distinguishable from every
     * real status.
     */
    private int status = -1;
    /**
     * Defaults to "01" rather than empty; setUserSourceChannelId replaces it, and toString leaves
     * it out.
     */
    private String userSourceChannelId = "01";
    private String cmnt = "";
    /**
     * Defaults to 0, unlike vType, gender and status, which default to -1, so an unset user type
     * cannot be told apart from type 0.
     */
    private int uType = 0;//用户类型

    /**
     * 经纪人信息.
     */
    private Adviser adviser;

    /**
     * 注册IM ID.
     */
    private String imId = "";

    /**
     * 注册IM 密码.
     */
    private String imPwd = "";

    /**
     * 公募基金产品数.
     */
    private int ptfCnt;

    /**
     * 最大盈亏比.
     */
    private String maxPer;

    /**
     * 是否能开通.
     */
    private String canOpen;

    /**
     * 开关 根据权限自定义开发配置信息.
     */
    private OpenFuncVo openFunc;

    /**
     * 经纪人.
     */
    private List<MyAdviserExts> myAdviserExts;

    /**
     * 最新观点.
     */
    private ViewPointVo latestViewpoint;

    /**
     * 相识天数.
     */
    private int knowDay;

    /**
     * 问答的未读数量.
     */
    private int qaUnreadCnt;

    /**
     * 自选股数量.
     */
    private int optStkCnt;
    /**
     * 我的投顾数量.
     */
    private int investMsgCnt;

    /**
     * 投顾数量.
     */
    private int adviserCnt;
    /**
     * 我和当前用户关系(用户被服务的用户). 0 为自己 1?我服务的用户 2?我关注的用户 3?但是 4?我关注这个用户,这个用户拒绝我 5?关系为好友 6?一般股友客户 7?具有直接客户关系 8 经纪人好友或是股友
     */
    private int relation = -1;

    /**
     * 我的直接投顾，里面是uid.
     */
    private List<JFAdviserVo> myAdvisers;

    /**
     * 我在他好友中的标签信息，如果为了其他用户，此字段为空.
     */
    private List<String> customerInfo;


    /**
     * 经纪人和用户之间的关系, 经纪人-->普通用户
     */
    private JFAdviserCusRelationVo adviserCusRelation;

    /**
     * 终端用户的num.
     */
    public int customerCnt;

    /**
     * 特殊字段，如经纪人的领域.
     */
    public List<String> specialFields;

    /**
     * Public with no accessor, like specialFields, qaAllCnt, friendCnt and friendDesc, so callers
     * read and write it directly; customerCnt is public too but also has getters and setters.
     */
    public JFInvestAbilityVo investAbility;

    /**
     * 经理人的数目.
     */
    public int qaAllCnt;

    /**
     * Independent of friendSum further down; nothing in the class keeps the two in step.
     */
    public int friendCnt;

    /**
     * Private with accessors, whereas friendDesc beside it is a public field; both appear in
     * toString, userCode without quotes.
     */
    private String userCode;
    public String friendDesc;

    /**
     * Nested objects and lists print through their own toString, and null references print as
     * "null".
     */
    @Override
    public String toString() {
        // Covers the fields declared above the constructors plus userCode and friendDesc. It
        // leaves out userSourceChannelId, the boolean and string flags, tradePhone, the fund
        // fields, relationVO, friendSum, attentionSum, username, invUserId, ef07000001VO, email,
        // trdAccount, usAccountState and derivativeState.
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
     * Declared explicitly because the two other constructors would otherwise remove the implicit
     * no-argument one; it leaves every field at its declared default.
     */
    public JFUserInfoVo() {
    }

    /**
     * Overwrites only userId, nickname, userIcon and cmnt; every other field keeps its default,
     * for example relation and status at -1.
     */
    public JFUserInfoVo(UserFriends userFriends) {
        userId = userFriends.getUserId();
        nickname = userFriends.getNickname();
        userIcon = userFriends.getUserIcon();
        cmnt = userFriends.getCmnt();
    }

    /**
     * Field initializers such as userId = -1L and ef07000001VO = new DelayQuotationVo() run before
     * this body, even though relationVO is declared further down; only relationVO is taken from
     * the argument.
     */
    public JFUserInfoVo(RelationVO relationVO) {
        this.relationVO = relationVO;
    }

    //新三板
    private boolean isNewForThParty;
    /**
     * Both flags default to false; their setters drop the is prefix, as setNewForThParty and
     * setInvestorStmt show.
     */
    private boolean isInvestorStmt;

    public boolean isNewForThParty() {
        return isNewForThParty;
    }

    public void setNewForThParty(boolean isNewForThParty) {
        this.isNewForThParty = isNewForThParty;
    }

    public boolean isInvestorStmt() {
        return isInvestorStmt;
    }

    public void setInvestorStmt(boolean isInvestorStmt) {
        this.isInvestorStmt = isInvestorStmt;
    }

    // 综合登陆标签
    private String tradePhone;

    public String getTradePhone() {
        return tradePhone;
    }

    public void setTradePhone(String tradePhone) {
        this.tradePhone = tradePhone;
    }

    /**
     * Kept as strings with the defaults "off", "false" and "no", so callers compare text rather
     * than booleans; bindDeviceModel and isOver7Day start null.
     */
    private String isBindType = "off";
    private String isEnabledType = "false";
    private String isLongTimeDevice = "no";
    private String bindDeviceModel;
    private String isOver7Day;

    public String getIsBindType() {
        return isBindType;
    }

    public void setIsBindType(String isBindType) {
        this.isBindType = isBindType;
    }

    public String getIsEnabledType() {
        return isEnabledType;
    }

    public void setIsEnabledType(String isEnabledType) {
        this.isEnabledType = isEnabledType;
    }

    public String getIsLongTimeDevice() {
        return isLongTimeDevice;
    }

    public void setIsLongTimeDevice(String isLongTimeDevice) {
        this.isLongTimeDevice = isLongTimeDevice;
    }

    public String getBindDeviceModel() {
        return bindDeviceModel;
    }

    public void setBindDeviceModel(String bindDeviceModel) {
        this.bindDeviceModel = bindDeviceModel;
    }

    /**
     * Returns a String, not a boolean, and null until setIsOver7Day stores a value.
     */
    public String getIsOver7Day() {

        return isOver7Day;
    }

    public void setIsOver7Day(String isOver7Day) {
        this.isOver7Day = isOver7Day;
    }

    /**
     * Null until set; fundBuyPowerFlag defaults to false.
     */
    private String fundAccount;
    private boolean fundBuyPowerFlag;

    public String getFundAccount() {

        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public boolean isFundBuyPowerFlag() {
        return fundBuyPowerFlag;
    }

    public void setFundBuyPowerFlag(boolean fundBuyPowerFlag) {
        this.fundBuyPowerFlag = fundBuyPowerFlag;
    }

    /**
     * Set by the RelationVO constructor or setRelationVO; the other two constructors leave it
     * null.
     */
    private RelationVO relationVO;

    /**
     * friendSum and attentionSum start at 0 and are separate from the public friendCnt field, so
     * updating one does not change the other.
     */
    private int friendSum;
    private int attentionSum;

    public RelationVO getRelationVO() {
        return relationVO;
    }

    public void setRelationVO(RelationVO relationVO) {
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

    /**
     * Returns the same public customerCnt field that callers may also read directly.
     */
    public int getCustomerCnt() {
        return customerCnt;
    }

    public void setCustomerCnt(int customerCnt) {
        this.customerCnt = customerCnt;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Defaults to the string "1", not empty, so getInvUserId returns "1" until set.
     */
    private String invUserId = "1";

    public String getInvUserId() {
        return invUserId;
    }

    public void setInvUserId(String invUserId) {
        this.invUserId = invUserId;
    }

    /**
     * Created eagerly, so getEf07000001VO returns an object unless setEf07000001VO stores null;
     * JFUserLoginRstVo's field of the same name starts null instead.
     */
    private DelayQuotationVo ef07000001VO = new DelayQuotationVo();

    public DelayQuotationVo getEf07000001VO() {
        return ef07000001VO;
    }

    public void setEf07000001VO(DelayQuotationVo ef07000001VO) {
        this.ef07000001VO = ef07000001VO;
    }

    /**
     * email and trdAccount start null, unlike the earlier text fields that default to "".
     */
    private String email;
    private String trdAccount;

    public String getEmail() {
        return email;
    }

    public String getTrdAccount() {
        return trdAccount;
    }

    public void setTrdAccount(String trdAccount) {
        this.trdAccount = trdAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Returns -1 until setUserId or the UserFriends constructor assigns an id.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBigUserIcon() {
        return bigUserIcon;
    }

    public void setBigUserIcon(String bigUserIcon) {
        this.bigUserIcon = bigUserIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCmnt() {
        return cmnt;
    }

    public void setCmnt(String cmnt) {
        this.cmnt = cmnt;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    /**
     * No Adviser is created by default, so this returns null until setAdviser is called.
     */
    public Adviser getAdviser() {
        return adviser;
    }

    public void setAdviser(Adviser adviser) {
        this.adviser = adviser;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getPtfCnt() {
        return ptfCnt;
    }

    public void setPtfCnt(int ptfCnt) {
        this.ptfCnt = ptfCnt;
    }

    public String getMaxPer() {
        return maxPer;
    }

    public void setMaxPer(String maxPer) {
        this.maxPer = maxPer;
    }

    public String getCanOpen() {
        return canOpen;
    }

    public void setCanOpen(String canOpen) {
        this.canOpen = canOpen;
    }

    public OpenFuncVo getOpenFunc() {
        return openFunc;
    }

    public void setOpenFunc(OpenFuncVo openFunc) {
        this.openFunc = openFunc;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it show up in this
     * object; the setter likewise keeps the caller's list.
     */
    public List<MyAdviserExts> getMyAdviserExts() {
        return myAdviserExts;
    }

    public void setMyAdviserExts(List<MyAdviserExts> myAdviserExts) {
        this.myAdviserExts = myAdviserExts;
    }

    public ViewPointVo getLatestViewpoint() {
        return latestViewpoint;
    }

    public void setLatestViewpoint(ViewPointVo latestViewpoint) {
        this.latestViewpoint = latestViewpoint;
    }

    public int getKnowDay() {
        return knowDay;
    }

    public void setKnowDay(int knowDay) {
        this.knowDay = knowDay;
    }

    public int getQaUnreadCnt() {
        return qaUnreadCnt;
    }

    public void setQaUnreadCnt(int qaUnreadCnt) {
        this.qaUnreadCnt = qaUnreadCnt;
    }

    public int getOptStkCnt() {
        return optStkCnt;
    }

    public void setOptStkCnt(int optStkCnt) {
        this.optStkCnt = optStkCnt;
    }

    public int getInvestMsgCnt() {
        return investMsgCnt;
    }

    public void setInvestMsgCnt(int investMsgCnt) {
        this.investMsgCnt = investMsgCnt;
    }

    public int getAdviserCnt() {
        return adviserCnt;
    }

    public void setAdviserCnt(int adviserCnt) {
        this.adviserCnt = adviserCnt;
    }

    /**
     * Returns -1 until setRelation is called, a value none of the RELATIONSHIP_* codes use.
     */
    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * Returns the stored reference, null until setMyAdvisers is called.
     */
    public List<JFAdviserVo> getMyAdvisers() {
        return myAdvisers;
    }

    public void setMyAdvisers(List<JFAdviserVo> myAdvisers) {
        this.myAdvisers = myAdvisers;
    }

    /**
     * Same reference sharing as getMyAdvisers; null until set.
     */
    public List<String> getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(List<String> customerInfo) {
        this.customerInfo = customerInfo;
    }

    public JFAdviserCusRelationVo getAdviserCusRelation() {
        return adviserCusRelation;
    }

    public void setAdviserCusRelation(JFAdviserCusRelationVo adviserCusRelation) {
        this.adviserCusRelation = adviserCusRelation;
    }

    /**
     * 经纪人的子类,可以得到用户的一些信息.
     *
     * @see JFAdviserVo
     */
    public static class MyAdviserExts extends JFAdviserVo implements Serializable {
        /**
         * Separate from the outer class's version number; each serializable class carries its own.
         */
        public static final long serialVersionUID = 1L;
        /**
         * Independent of the outer class's qaUnreadCnt field of the same name; setting one does
         * not affect the other.
         */
        private int qaUnreadCnt; // 问答未读数.

        public int getQaUnreadCnt() {
            return qaUnreadCnt;
        }

        public void setQaUnreadCnt(int qaUnreadCnt) {
            this.qaUnreadCnt = qaUnreadCnt;
        }
    }

    /**
     * 经纪人信息.
     */
    public static class Adviser implements Serializable {
        /**
         * Own stream version for the nested Adviser, which is serialized as part of the outer
         * object when adviser is non-null.
         */
        public static final long serialVersionUID = 1L;
        /**
         * presentation :
         * nickName : nickName
         * realName : realName
         * licCode : 经纪人编码
         * cityId : 1
         * oId : 1
         * orgName : 机构名
         * dept : 营业部
         * desc : 描述
         * adviserType : 经纪人类型
         * year : 经验年数
         * adviserName : 经纪人名字
         */

        private int adviserType;
        /**
         * These fields start null or 0 and have accessors; the field list in the comment above
         * names them.
         */
        private String presentation;
        private String nickName;
        private String realName;
        private String licCode;
        private int cityId;
        private int oId;
        private String orgName;
        private String dept;
        private String desc;
        private String adviserName;
        /**
         * Public with no accessor and defaulting to "--", so it reads "--" rather than null until
         * assigned.
         */
        public String year = "--";

        public String getPresentation() {
            return presentation;
        }

        public void setPresentation(String presentation) {
            this.presentation = presentation;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLicCode() {
            return licCode;
        }

        public void setLicCode(String licCode) {
            this.licCode = licCode;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getoId() {
            return oId;
        }

        public void setoId(int oId) {
            this.oId = oId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getAdviserType() {
            return adviserType;
        }

        public void setAdviserType(int adviserType) {
            this.adviserType = adviserType;
        }


        public String getAdviserName() {
            return adviserName;
        }

        public void setAdviserName(String adviserName) {
            this.adviserName = adviserName;
        }

    }

    /**
     * 是否有使用美股的资格
     */
    private int usAccountState;

    /**
     * 设置用户登录埋点上传所需的channelID
     *
     * @param channelID
     */
    public void setUserSourceChannelId(String channelID) {
        // Replaces the "01" default; passing null stores null.
        userSourceChannelId = channelID;
    }

    public String getUserSourceChannelId() {
        return userSourceChannelId;
    }

    /**
     * Defaults to 0 until setUsAccountState is called.
     */
    public int getUsAccountState() {
        return usAccountState;
    }

    public void setUsAccountState(int usAccountState) {
        this.usAccountState = usAccountState;
    }

    /**
     * Defaults to 0 and, like usAccountState, is left out of toString.
     */
    private int derivativeState;

    public int getDerivativeState() {
        return derivativeState;
    }

    public void setDerivativeState(int derivativeState) {
        this.derivativeState = derivativeState;
    }
}
