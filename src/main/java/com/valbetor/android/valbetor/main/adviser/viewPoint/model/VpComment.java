/*
 * Holds one comment on a viewpoint: its id, the commenting user, the user being replied to, the
 * text, its timestamp and a delete permission.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import com.valbetor.find.vo.VpUserComment;

import java.io.Serializable;

public class VpComment implements Serializable {
    private long cmtId;
    //评论的用户
    private VpUserComment fromUserComment;
    //被评论的用户
    private VpUserComment toUserComment;

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    public VpUserComment getFromUserComment() {
        return fromUserComment;
    }

    public void setFromUserComment(VpUserComment fromUserComment) {
        this.fromUserComment = fromUserComment;
    }

    public VpUserComment getToUserComment() {
        return toUserComment;
    }

    public void setToUserComment(VpUserComment toUserComment) {
        this.toUserComment = toUserComment;
    }

    /**
     * True only when permission is exactly 1; with no setter for permission in this class, a fresh
     * object reads false.
     */
    public boolean isCanDelete() {
        return permission == 1;
    }

    //权限，1 表示可以删除
    private int permission;
    //评论内容
    private String content;
    //评论时间戳
    private long commentTs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returned exactly as stored, with no unit or time-zone conversion applied.
     */
    public long getCommentTs() {
        return commentTs;
    }

    public void setCommentTs(long commentTs) {
        this.commentTs = commentTs;
    }
}
