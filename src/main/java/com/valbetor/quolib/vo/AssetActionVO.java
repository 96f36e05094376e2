package com.valbetor.quolib.vo;

import java.io.Serializable;

public class AssetActionVO implements Serializable {

    private int openState;
    private String activityDesc;

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

}
