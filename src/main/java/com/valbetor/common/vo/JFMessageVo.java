/*
 * Message record with public fields only, read and written directly; unassigned numbers default to
 * 0 and strings to null.
 */
package com.valbetor.common.vo;

public class JFMessageVo {
    public String msgCon;
    public int isRead;
    public long msgId;
    public long messageGroup;
    public long version;
    public long ts;
    public String relaType;
    public String title;
    public long relaId;
    public long ptfId;
    public String relaText;
    public String msgType;
    public long uId;
    public String uName;
    public String uImg;
    public int uType;
    public String extend;
}
