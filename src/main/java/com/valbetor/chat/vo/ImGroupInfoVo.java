/*
 * Holds a single ImGroupInfo in its data field.
 */
package com.valbetor.chat.vo;

public class ImGroupInfoVo {
    private ImGroupInfo data;

    public ImGroupInfo getData() {
        return data;
    }

    public void setData(ImGroupInfo data) {
        this.data = data;
    }
}
