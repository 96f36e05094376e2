/*
 * Unread message summary: a count, the smallest unread message id and a list of JFMessageVo
 * records.
 */
package com.valbetor.common.vo;

import java.util.List;

public class UnreadMessageVo

{
    private int unreadCount;//未读消息数<br/>
    private long minMsgId;//未读消息最小id<br/>
    private List<JFMessageVo> data;// 消息数据

    /***** 以下是 getter setter  ***********/

    public int getUnreadCount() {
        // The count is stored on its own and not derived from the size of data, so the two can
        // differ.
        return unreadCount;
    }

    public long getMinMsgId() {
        return minMsgId;
    }

    public List<JFMessageVo> getData() {
        return data;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMinMsgId(long minMsgId) {
        this.minMsgId = minMsgId;
    }

    public void setData(List<JFMessageVo> data) {
        this.data = data;
    }

}
