/*
 * Serializable bean of public fields for a shared note and its sender. It declares no
 * serialVersionUID.
 */
package com.valbetor.android.valbetor.main.im.vo;

import java.io.Serializable;

public class ShareNoteBalanceModel implements Serializable {
    public long noteId;
    public String title;
    public String desc;
    public int centerDesc;
    public long fromUserId;
    public String fromImId;
    public String fromNickname;
    public int userType;
    public String userIcon;
}
