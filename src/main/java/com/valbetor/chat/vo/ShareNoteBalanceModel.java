/*
 * Plain Serializable fields for a shared note. The class declares no serialVersionUID, so Java
 * derives one from its structure.
 */
package com.valbetor.chat.vo;

import java.io.Serializable;

public class ShareNoteBalanceModel implements Serializable {
    public long noteId;
    public long fromUserId;
    public String title;
    public String fromNickname;
    public String userIcon;
    public String desc;
    public String fromImId;
    public int userType;
    /**
     * An int, unlike the string desc field.
     */
    public int centerDesc;

}
