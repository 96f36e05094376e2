/*
 * Serializable description of one withdrawal channel: name, type, type id, funding-time text and
 * bound info, all strings.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class WithdrawCashChannel implements Serializable {
    public String channelName;
    public String channelType;
    public String channelTypeId;
    public String fundTimeDesc;
    public String bindInfo;
}
