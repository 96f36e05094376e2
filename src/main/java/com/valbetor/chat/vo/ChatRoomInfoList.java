/*
 * Holds one list of chat room entries, with a toString that prints the list.
 */
package com.valbetor.chat.vo;

import com.valbetor.android.valbetor.main.im.vo.ChatRoomInfoVo;

import java.util.List;

public class ChatRoomInfoList {

    /**
     * 聊天室/频道列表封装
     */
    private List<ChatRoomInfoVo> chatRoomList;

    public List<ChatRoomInfoVo> getChatRoomList() {
        return chatRoomList;
    }

    public void setChatRoomList(List<ChatRoomInfoVo> chatRoomList) {
        this.chatRoomList = chatRoomList;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, or "null" if it was never set.
        return "ChatRoomInfoList{" +
                "chatRoomList=" + chatRoomList +
                '}';
    }
}
