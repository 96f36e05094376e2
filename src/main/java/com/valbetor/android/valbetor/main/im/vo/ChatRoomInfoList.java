/*
 * Plain bean that holds a list of chat room info entries, with a getter, a setter and a toString
 * that prints the list.
 */
package com.valbetor.android.valbetor.main.im.vo;

import java.util.List;

public class ChatRoomInfoList {
    /**
     * 聊天室列表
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
        // String concatenation uses the list's own toString, and prints "null" when the list was
        // never set.
        return "ChatRoomInfoList{" +
                "chatRoomList=" + chatRoomList +
                '}';
    }
}
