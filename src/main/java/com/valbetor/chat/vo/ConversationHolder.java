/*
 * Pairs a Hyphenate EMConversation with a row type, a sort time and a split-line flag for one
 * entry in a conversation list. Types other than TYPE_NORMAL can be created without a
 * conversation. The holder does no sorting itself; the sort time is only stored.
 */
package com.valbetor.chat.vo;

import com.hyphenate.chat.EMConversation;

public class ConversationHolder {

    /**
     * Row types, from 0 to 10, stored in mConversationType. Only TYPE_NORMAL is set by the default
     * and conversation constructors.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_ATTENTION = 3;
    public static final int TYPE_SERVICE = 4;
    public static final int TYPE_GROUP_HELPER = 5;
    public static final int TYPE_STK_PRICE_REMINDER = 6;
    public static final int TYPE_STOCK_PUSH = 7;
    public static final int TYPE_NSSTOCK_REMIND = 8;
    public static final int TYPE_TRADE_REMIND          = 9;

    public static final int TYPE_SUBSCRIBE_REMIND          = 10;

    private EMConversation mConversation;
    /**
     * Stays 0 until setSortTime is called.
     */
    private long mSortTime;
    private int mConversationType;
    private boolean isShowSpliteLine;

    public ConversationHolder() {
        mConversationType = TYPE_NORMAL;
    }

    public ConversationHolder(EMConversation conversation){
        mConversation = conversation;
        mConversationType = TYPE_NORMAL;
    }

    /**
     * Leaves the conversation null, for rows that are identified by their type alone.
     */
    public ConversationHolder(int type) {
        mConversationType = type;
    }

    public EMConversation getConversation() {
        return mConversation;
    }

    public void setConversation(EMConversation conversation) {
        this.mConversation = conversation;
    }

    public int getConversationType() {
        return mConversationType;
    }

    public void setConversationType(int conversationType) {
        this.mConversationType = conversationType;
    }

    public long getSortTime() {
        return mSortTime;
    }

    public void setSortTime(long sortTime) {
        this.mSortTime = sortTime;
    }

    public boolean isShowSpliteLine() {
        return isShowSpliteLine;
    }

    public void setShowSpliteLine(boolean showSpliteLine) {
        isShowSpliteLine = showSpliteLine;
    }
}
