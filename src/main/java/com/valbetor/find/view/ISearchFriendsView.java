/*
 * Delivers a single JFUserInfoVo from a search, or a failure code and message.
 */
package com.valbetor.find.view;

import com.valbetor.userlib.bean.JFUserInfoVo;

/**
 * 添加好友
 */
public interface ISearchFriendsView {

    void onSearch(JFUserInfoVo userInfoVo);

    void onSearchFailed(int errorCode, String errorMsg);
}
