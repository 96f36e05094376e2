/*
 * Wraps one conversation list entry. The entry is either a chat SDK conversation or a special row
 * identified only by an integer type code, and it also keeps a divider flag and a sort time. The
 * int constructor sets a type with no conversation, so getConversation returns null for such rows.
 * Nothing here sorts anything; the sort time is only stored for callers.
 */
package com.valbetor.android.valbetor.main.im.vo;

import com.hyphenate.chat.EMConversation;

public class ConversationHolder {

    /** 喜欢+赞 */
    public static final int TYPE_LIKE = 1;
    /** 评论 */
    public static final int TYPE_COMMENT = 2;
    /** 关注 */
    public static final int TYPE_ATTENTION = 3;
    /** 客服消息 */
    public static final int TYPE_SERVICE = 4;
    /** 群小助手 */
    public static final int TYPE_GROUP_HELPER = 5;
    /** 价格提醒 */
    public static final int TYPE_STK_PRICE_REMINDER = 6;
    /** 股票推送 */
    public static final int TYPE_STOCK_PUSH = 7;
    /** NS股票交易提醒 */
    public static final int TYPE_NSSTOCK_REMIND = 8;
    /** 交易提醒 */
    public static final int TYPE_TRADE_REMIND = 9;
    /** 申购提醒 */
    public static final int TYPE_SUBSCRIBE_REMIND = 10;

    /** 普通消息 */
    public static final int TYPE_NORMAL = 0;

    /**
     * Starts as TYPE_NORMAL, so the no-argument constructor also gives a normal entry.
     * setConversationType accepts any int, not only the declared constants.
     */
    private int mConversationType = TYPE_NORMAL;

    private EMConversation mConversation;
    /** 是否显示间隔线 */
    private boolean isShowSpliteLine;

    /** 会话排序时间 */
    private long mSortTime;

    public ConversationHolder() {
    }

    public ConversationHolder(int type) {
        this.mConversationType = type;
    }

    /**
     * Sets the type explicitly, even though the field already starts as TYPE_NORMAL.
     */
    public ConversationHolder(EMConversation conversation) {
        this.mConversation = conversation;
        this.mConversationType = TYPE_NORMAL;
    }

    public void setShowSpliteLine(boolean showSpliteLine) {
        isShowSpliteLine = showSpliteLine;
    }

    public boolean isShowSpliteLine() {
        return isShowSpliteLine;
    }

    public int getConversationType() {
        return mConversationType;
    }

    public void setConversationType(int conversationType) {
        this.mConversationType = conversationType;
    }

    public EMConversation getConversation() {
        return mConversation;
    }

    public void setConversation(EMConversation conversation) {
        this.mConversation = conversation;
    }

    public long getSortTime() {
        return mSortTime;
    }

    public void setSortTime(long sortTime) {
        this.mSortTime = sortTime;
    }

}
