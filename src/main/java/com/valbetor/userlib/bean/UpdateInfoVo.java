package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * The answer of the version check requests, holding the update information.
 */
public class UpdateInfoVo implements Serializable {

    private UpdateInfo updateInfo;

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
}
