package com.valbetor.userlib.bean;

/**
 * The version check result: the library's name for the app's common.root.vo.UpdateInfo, plus the
 * newest version's name shown in the update dialog.
 */
public class UpdateInfo extends com.valbetor.android.valbetor.common.root.vo.UpdateInfo {

    private String lastVer;

    public String getLastVer() {
        return lastVer;
    }

    public void setLastVer(String lastVer) {
        this.lastVer = lastVer;
    }
}
