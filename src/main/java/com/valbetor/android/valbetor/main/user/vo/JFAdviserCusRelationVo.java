package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The relation between an adviser and one customer: the customer's group and portfolio tags,
 * the VIP open type (1 open, 0 closed), the adviser's comment, and the Q&A count with the
 * time (ms) of the last one.
 */
public class JFAdviserCusRelationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> groups;
    private List<String> ptfs;
    private int openType;
    private String comment;
    private long date;
    private int qaAllCnt;

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public List<String> getPtfs() {
        return ptfs;
    }

    public void setPtfs(List<String> ptfs) {
        this.ptfs = ptfs;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getQaAllCnt() {
        return qaAllCnt;
    }

    public void setQaAllCnt(int qaAllCnt) {
        this.qaAllCnt = qaAllCnt;
    }


}
