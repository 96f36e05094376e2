package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by JFSystemMessageDao; the field order is the column order.
 */
public class JFSystemMessage {

    private Long msgId;
    private String msgTitle;
    private String msgContent;
    private Integer msgLev;
    private String url;
    private Long ts;
    private Integer isRead;
    private Integer status;

    public JFSystemMessage() {
    }

    public JFSystemMessage(Long msgId, String msgTitle, String msgContent, Integer msgLev, String url, Long ts, Integer isRead, Integer status) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgLev = msgLev;
        this.url = url;
        this.ts = ts;
        this.isRead = isRead;
        this.status = status;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Integer getMsgLev() {
        return msgLev;
    }

    public void setMsgLev(Integer msgLev) {
        this.msgLev = msgLev;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
