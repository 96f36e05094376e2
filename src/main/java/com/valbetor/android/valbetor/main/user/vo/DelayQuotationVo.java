package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

/**
 * Whether the user has live (not delayed) quotes for Hong Kong and for US stocks.
 * It also carries the Level-2 quote warning flag and the message to show with it.
 */
public class DelayQuotationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hkLive;
    private boolean usLive;
    private boolean l2Warn;
    private String l2WarnMsg;

    public boolean isHkLive() {
        return hkLive;
    }

    public void setHkLive(boolean hkLive) {
        this.hkLive = hkLive;
    }

    public boolean isUsLive() {
        return usLive;
    }

    public void setUsLive(boolean usLive) {
        this.usLive = usLive;
    }

    public boolean getHkLive() {
        return hkLive;
    }

    public boolean getUsLive() {
        return usLive;
    }

    public boolean isL2Warn() {
        return l2Warn;
    }

    public void setL2Warn(boolean l2Warn) {
        this.l2Warn = l2Warn;
    }

    public String getL2WarnMsg() {
        return l2WarnMsg;
    }

    public void setL2WarnMsg(String l2WarnMsg) {
        this.l2WarnMsg = l2WarnMsg;
    }

    /** The Level-2 warning flag under the name the quote screens use. */
    public boolean isL2OnOff() {
        return l2Warn;
    }

    public void setL2OnOff(boolean l2OnOff) {
        this.l2Warn = l2OnOff;
    }

    /** The Level-2 warning message under the name the quote screens use. */
    public String getL2Msg() {
        return l2WarnMsg;
    }

}
