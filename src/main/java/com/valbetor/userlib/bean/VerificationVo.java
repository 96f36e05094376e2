package com.valbetor.userlib.bean;

import java.io.Serializable;

/** Whether a second verification is needed: status (0 or 1) and the way to remind (remindType). */
public class VerificationVo implements Serializable {
    private int status;
    private String remindType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }
}
