/*
 * Holds one message as public fields with no behavior. It carries ids for the message, user and
 * portfolio, title and content texts, the relation fields, the ts and version longs, the isRead
 * and uType ints and an extend string.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

@NoProguard
public class JFMessageVo {
    public long msgId;

    public String msgType;

    public long uId;

    public String uName;
    
    public String uImg;
    
    public long ptfId;

    public String title;

    public String msgCon;

    public long ts;

    public long version;

    public String relaType;

    public String relaText;

    public int isRead;
    
    public int uType;

    public String extend;


}
