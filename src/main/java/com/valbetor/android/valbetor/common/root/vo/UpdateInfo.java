package com.valbetor.android.valbetor.common.root.vo;

import java.io.Serializable;

/**
 * 版本更新检查结果. checkCode: 0 无需更新, 1 可选更新, 2 建议更新, 3 强制更新
 */
public class UpdateInfo implements Serializable {

    private int checkCode;
    private String url;
    private String md5;
    private String note;
    /** 用户手动检查(无新版本时也要提示) */
    public boolean isManualCheck;

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
