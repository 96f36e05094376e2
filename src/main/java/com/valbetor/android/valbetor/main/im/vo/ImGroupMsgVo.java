/*
 * Holds one group join request, with businessStatus set to one of the three single-letter codes
 * below.
 */
package com.valbetor.android.valbetor.main.im.vo;

public class ImGroupMsgVo {

    /**
     * Codes that businessStatus is compared with. A null status matches none of them.
     */
    public static final String BUSINESS_PASS = "P";
    public static final String BUSINESS_REJECT = "R";
    public static final String BUSINESS_NOT_HANDLE = "N";

    /** 用户Id */
    public long userId;
    /** 用户昵称 */
    public String nickname;
    /** 用户头像 */
    public String userIcon;
    /** 验证理由 */
    public String remark;
    /** 用户类型 */
    public int uType;
    /** 申请Id */
    public long groupRequestId;
    /** 处理结果P：表示同意·R：表示拒绝·N：表示未处理 */
    public String businessStatus;
    /** 入群申请 */
    public String content;
    /** 时间 */
    public long ts;

}
