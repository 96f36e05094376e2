package com.valbetor.userlib.bean;

import java.io.Serializable;

/** The open-account user's extra info (from the user info ext answer). */
public class JFOpenUserInfoVo implements Serializable {
    private String jobPosition;

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }
}
