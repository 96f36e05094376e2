package com.syteria.bean;

import java.io.Serializable;

public class EmendationEvent implements Serializable {

    private boolean updateInfo;

    public EmendationEvent(boolean updateInfo) {
        this.updateInfo = updateInfo;
    }

    public boolean isUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(boolean updateInfo) {
        this.updateInfo = updateInfo;
    }

}
