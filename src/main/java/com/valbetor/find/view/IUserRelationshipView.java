/*
 * Success and failure callbacks for both deleting and adding a friend.
 */
package com.valbetor.find.view;

/**
 * 删除好友
 */
public interface IUserRelationshipView {

    void onDeleteFriendS();

    void onDeleteFriendF(int errorCode, String errorMsg);

    void onAddFriendS();

    void onAddFriendF(int errorCode, String errorMsg);
}
