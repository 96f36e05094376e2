package com.valbetor.usercenter.vo;

import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;

import java.util.List;

/**
 * System messages newer than the stored version; version is the newest one, saved for the next request.
 */
public class JFSystemMessageListVo {

    private long version;
    private List<JFSystemMessage> data;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<JFSystemMessage> getData() {
        return data;
    }

    public void setData(List<JFSystemMessage> data) {
        this.data = data;
    }

}
