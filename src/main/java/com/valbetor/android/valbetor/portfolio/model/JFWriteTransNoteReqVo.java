package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

/**
 * Request of /ptf_api/adjust_comment: the note written on one portfolio trade. isReal tells a
 * real trade from a simulated one; groupIds are the chat groups the note is shared to (may be
 * null). Gson writes it, so the field names are the request keys.
 */
@NoProguard
public class JFWriteTransNoteReqVo {
    private String sessionId;
    private long ptfTransId;
    private String comment;
    private String isReal;
    private List<String> groupIds;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
