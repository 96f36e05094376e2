package com.valbetor.find.vo;

import java.io.Serializable;

/**
 * The share card of one feed note: its id, title and description, the author's icon and type.
 * centerDesc is 1 when desc is a placeholder (the note has only images) rather than note text.
 */
public class ShareFeedVo implements Serializable {

    private long noteId;
    private String title;
    private String desc;
    private int centerDesc;
    private String userIcon;
    private int userType;

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCenterDesc() {
        return centerDesc;
    }

    public void setCenterDesc(int centerDesc) {
        this.centerDesc = centerDesc;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
